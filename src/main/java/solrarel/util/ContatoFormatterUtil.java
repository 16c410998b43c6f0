/*
 * Builds formatter factories for Float fields, using the default locale's number format with a
 * fixed number of fraction digits.
 */
package solrarel.util;

import java.text.NumberFormat;

import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class ContatoFormatterUtil {

    /**
     * Formatador de Float com decimals casas decimais.
     */
    public static DefaultFormatterFactory getFloatFormatterDecimalSize(int decimals) {
        NumberFormat format = NumberFormat.getNumberInstance();
        // Equal minimum and maximum make every value display with exactly decimals digits, so with
        // 2 the value 1.5 shows as 1.50, or 1,50 in a comma locale.
        format.setMinimumFractionDigits(decimals);
        format.setMaximumFractionDigits(decimals);
        NumberFormatter formatter = new NumberFormatter(format);
        formatter.setValueClass(Float.class);
        return new DefaultFormatterFactory(formatter);
    }
}
