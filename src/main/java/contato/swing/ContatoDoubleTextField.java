/*
 * Right-aligned formatted field whose formatter shows Double values in the default locale's number
 * format with exactly two fraction digits.
 */
package contato.swing;

import java.text.NumberFormat;

import javax.swing.JTextField;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Campo de valor Double, alinhado à direita, com duas casas decimais.
 */
public class ContatoDoubleTextField extends ContatoFormattedTextField {

    public ContatoDoubleTextField() {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        NumberFormatter formatter = new NumberFormatter(format);
        // Forcing Double makes stringToValue return a Double for any text, including whole numbers
        // such as "3".
        formatter.setValueClass(Double.class);
        setFormatterFactory(new DefaultFormatterFactory(formatter));
        setHorizontalAlignment(JTextField.RIGHT);
    }

    public void setDouble(Double value) {
        setValue(value);
    }
}
