/*
 * A right-aligned formatted text field that holds a BigInteger, formatted with grouping and no
 * fraction digits. On focus changes it resets negative values to zero with an error dialog while
 * verifyValor is set, and setValue lets only BigInteger values through to the formatter.
 */
package contato.swing;

import contato.dialog.ContatoDialogsHelper;
import contato.exception.ContatoInvalidValueException;

import solrarel.util.ContatoMaskFactory;

import java.awt.event.FocusEvent;
import java.math.BigInteger;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class ContatoBigIntegerTextField extends ContatoFormattedTextField {

    private boolean verifyValor = true;

    public ContatoBigIntegerTextField(int integerDigits) {
        super();

        setHorizontalAlignment(SwingConstants.RIGHT);

        setFormatterFactory(ContatoMaskFactory.getIntegerFormatterDigits(integerDigits));
        setValue(new Integer(0));
        setToolTipText("Campo inteiro: ");
    }

    public ContatoBigIntegerTextField() {
        super();

        setHorizontalAlignment(SwingConstants.RIGHT);

        setFormatterFactory(getIntegerFormatterDigits(15));

        setToolTipText("Campo inteiro: ");
    }

    /**
     * Uses one NumberFormatter for the default, display, edit and null roles, parsing only
     * integers into BigInteger and limited to integerDigits integer digits; the default
     * constructor asks for 15.
     */
    public static DefaultFormatterFactory getIntegerFormatterDigits(int integerDigits) {

        DefaultFormatterFactory factory = new DefaultFormatterFactory();
        NumberFormat format = NumberFormat.getIntegerInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);
        format.setMaximumIntegerDigits(integerDigits);
        format.setMinimumIntegerDigits(0);
        format.setParseIntegerOnly(true);
        NumberFormatter formatter = new NumberFormatter(format);
        formatter.setValueClass(BigInteger.class);
        factory.setDefaultFormatter(formatter);
        factory.setDisplayFormatter(formatter);
        factory.setEditFormatter(formatter);
        factory.setNullFormatter(formatter);
        return factory;

    }

    public BigInteger getInteger() {
        // Strips the locale's grouping separators before parsing, e.g. "1.234" gives 1234 in pt-BR.
        String separador = String.valueOf(DecimalFormatSymbols.getInstance().getGroupingSeparator());
        // Blank text gives null. After the separators are stripped, text that is not an optional
        // sign followed by digits makes BigInteger throw NumberFormatException.
        return this.getText() != null && !this.getText().trim().isEmpty() ? new BigInteger(this.getText().replace(separador, "")) : null;
    }

    /**
     * A null number is stored as zero rather than as an empty value.
     */
    public void setInteger(BigInteger number) {
        if (number != null) {
            setValue(number);
        } else {
            setValue(new BigInteger("0"));
        }
    }

    /**
     * Checked on both focus gain and focus loss, after the normal handling; a negative value shows
     * the error and is replaced by zero.
     */
    @Override
    protected void processFocusEvent(FocusEvent e) {
        super.processFocusEvent(e);
        if (this.isVerifyValor()) {
            if (getInteger() != null && getInteger().signum() < 0) {

                ContatoDialogsHelper.showError("Valor inválido!");
                setInteger(new BigInteger("0"));
            }
        }
    }

    @Override
    public void clear() {
        this.setValue(0);
    }
    
    /**
     * Only BigInteger values are kept; any other non-null type has the caught
     * ContatoInvalidValueException's stack trace printed and is stored as null.
     */
    @Override
    public void setValue(Object value) {
        BigInteger newValue = null;
        if (value != null) {
            try {
                if (value instanceof BigInteger) {
                    newValue = (BigInteger) value;
                } else {
                    throw new ContatoInvalidValueException("Invalid value: " + value.getClass() + " expected: BigInteger");
                }
            } catch (ContatoInvalidValueException ex) {
                ex.printStackTrace();
            }
        }
        super.setValue(newValue);
    }

    /**
     * When false, negative values are accepted on focus changes.
     */
    public boolean isVerifyValor() {
        return verifyValor;
    }

    public void setVerifyValor(boolean verifyValor) {
        this.verifyValor = verifyValor;
    }

}
