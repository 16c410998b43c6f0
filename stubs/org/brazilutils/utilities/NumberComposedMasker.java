/*
 * Stand-in for org.brazilutils (no registry serves it): only what ContatoFormatUtil calls.
 */
package org.brazilutils.utilities;

public class NumberComposedMasker {

    /**
     * Cada '#' da máscara recebe o próximo caractere do valor; os outros caracteres da máscara são
     * copiados. Para quando o valor acaba.
     */
    public static String applyMask(String value, String mask) {
        StringBuilder sb = new StringBuilder();
        int v = 0;
        for (int i = 0; i < mask.length() && v < value.length(); i++) {
            char m = mask.charAt(i);
            sb.append(m == '#' ? value.charAt(v++) : m);
        }
        return sb.toString();
    }
}
