/*
 * Formatted text field holding a right-aligned Float, set to 0 at creation with either the default
 * float formatter or one for a given number of decimals. setValue accepts only Float or null; any
 * other type is reported and stored as null. On focus loss the text is committed; if verifyValor
 * is on, a negative value shows an error dialog and is reset to 0, and text that can't be parsed
 * resets the value to 0.
 */
package contato.swing;

import contato.dialog.ContatoDialogsHelper;
import contato.exception.ContatoInvalidValueException;

import solrarel.util.ContatoFormatterUtil;
import solrarel.util.ContatoMaskFactory;

import java.awt.event.FocusEvent;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Classe para armazenar float.
 */
public class ContatoFloatTextField extends ContatoFormattedTextField {

    /**
     * Number of decimals chosen at construction: 2 in the no-argument constructor.
     */
    int decimalSize;
    private boolean verifyValor = true;

    public ContatoFloatTextField() {
        setFormatterFactory(ContatoMaskFactory.getDefaultFloatFormatter());
        setValue(0f);
        setHorizontalAlignment(RIGHT);
        decimalSize = 2;
    }

    public ContatoFloatTextField(int decimalSize) {
        setFormatterFactory(ContatoFormatterUtil.getFloatFormatterDecimalSize(decimalSize));
        setValue(0f);
        this.decimalSize = decimalSize;
        setHorizontalAlignment(RIGHT);
    }

    @Override
    protected void processFocusEvent(FocusEvent e) {
        if (e.getID() == FocusEvent.FOCUS_GAINED) {
            // On gain, super runs first, then the whole text is selected so typing replaces it.
            super.processFocusEvent(e);
            selectAll();
        } else if (e.getID() == FocusEvent.FOCUS_LOST) {
            getText();
            super.processFocusEvent(e);
            try {
                // Commits the text before the sign check; a ParseException skips the check and
                // sets 0.
                commitEdit();
                if (isVerifyValor()) {
                    // getFloat commits again and returns the committed Float.
                    Float valor = this.getFloat();
                    if (valor < 0) {
                        ContatoDialogsHelper.showError("Valor inválido!");
                        setFloat(0f);
                    }
                }
            } catch (ParseException ex) {
                setValue(0f);
            }
        }
    }

    /**
     * @return the verifyValor
     */
    public boolean isVerifyValor() {
        return verifyValor;
    }

    /**
     * @param verifyValor the verifyValor to set
     */
    public void setVerifyValor(boolean verifyValor) {
        this.verifyValor = verifyValor;
    }

    /**
     * Retorna um Float
     */
    public Float getFloat() {
        try {
            // A failed commit is only logged, so the last committed value is returned.
            commitEdit();
        } catch (ParseException ex) {
            Logger.getLogger(ContatoFloatTextField.class.getName()).log(Level.SEVERE, null, ex);
        }
        return (Float) getValue();
    }

    @Override
    public String getText() {
        return super.getText();
    }

    public void setFloat(Float value) {
        // null is stored as 0; a new Float is built from the value's string.
        if (value == null) {
            value = 0f;
        }
        setValue(new Float(value.toString()));
    }

    /**
     * Em operações que requerem limpar o componente utilizando o método de
     * controller não atualizar
     */
    @Override
    public void clear() {
        // Resets to 0 rather than null.
        this.setFloat(0f);
    }

    @Override
    public void setValue(Object value) {
        // A non-Float value, for example a Double 1.5, throws ContatoInvalidValueException, which
        // is caught right here and printed, so super receives null.
        Float newValue = null;
        if (value != null) {
            try {
                if (!(value instanceof Float)) {
                    throw new ContatoInvalidValueException("Invalid value: " + value.getClass() + " expected: java.util.Float");
                }
                newValue = (Float) value;
            } catch (ContatoInvalidValueException ex) {
                ex.printStackTrace();
            }
        }
        super.setValue(newValue);
    }
}
