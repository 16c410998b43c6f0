/*
 * Swing text document that truncates inserted and replacing text so the content stays within size
 * characters. A null insert is ignored.
 */
package contato.controller;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Documento que não aceita texto além de size caracteres.
 */
public class ContatoFixedLengthDocument extends PlainDocument {

    private final int size;

    public ContatoFixedLengthDocument(int size) {
        this.size = size;
    }

    @Override
    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
        if (str == null) {
            return;
        }
        // Free space before the insert: with size 5 and 3 characters present, livre is 2, so
        // inserting "abcd" keeps "ab". A full document inserts nothing.
        int livre = size - getLength();
        if (livre > 0) {
            super.insertString(offset, str.length() > livre ? str.substring(0, livre) : str, attr);
        }
    }

    @Override
    public void replace(int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
        // The characters being replaced count as free: with size 5, length 5 and 2 characters
        // replaced, 2 new ones fit. Math.max turns a negative remainder into an empty replacement.
        int livre = size - getLength() + length;
        if (text != null && text.length() > livre) {
            text = text.substring(0, Math.max(livre, 0));
        }
        super.replace(offset, length, text, attrs);
    }
}
