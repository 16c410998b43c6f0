/*
 * Stand-in for the maker's media module, which can't be had: blank 16x16 placeholder images.
 */
package com.touchcomp.basementormedia;

import java.awt.Image;
import java.awt.image.BufferedImage;

public class ImageProviderFact {

    private static final ImageProviderFact INSTANCE = new ImageProviderFact();

    public static ImageProviderFact get() {
        return INSTANCE;
    }

    public Image getImagePrior() {
        return blank();
    }

    public Image getImageNext() {
        return blank();
    }

    public Image getImageCancel() {
        return blank();
    }

    public Image getImageCheck() {
        return blank();
    }

    private Image blank() {
        return new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
    }
}
