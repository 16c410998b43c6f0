/*
 * Static factories of DefaultFormatterFactory for formatted fields. The Integer and Short
 * factories share getIntegerFormatter, which sets a maximum digit count and rejects text whose
 * number does not survive conversion to the value class. The default integer factory allows 9
 * digits, and the default Float factory delegates to ContatoFormatterUtil with 2 decimals. Date
 * masks use a MaskFormatter with space placeholders.
 */
package solrarel.util;

import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;
import javax.swing.text.NumberFormatter;

/**
 * Fábricas de formatadores dos campos: números inteiros, Short, Float e máscaras de data.
 */
public class ContatoMaskFactory {

    public static DefaultFormatterFactory getIntegerFormatterDigits(int integerDigits) {
        return getIntegerFormatter(integerDigits, Integer.class);
    }

    public static DefaultFormatterFactory getDefaultIntegerFormatter() {
        // Nine digits is one fewer than Integer.MAX_VALUE (2147483647) has.
        return getIntegerFormatterDigits(9);
    }

    public static DefaultFormatterFactory getShortFormatterDigits(int integerDigits) {
        return getIntegerFormatter(integerDigits, Short.class);
    }

    public static DefaultFormatterFactory getDefaultFloatFormatter() {
        return ContatoFormatterUtil.getFloatFormatterDecimalSize(2);
    }

    /**
     * Máscara em que as posições em branco ficam com espaço.
     */
    public static DefaultFormatterFactory getMaskDateTime(String mask) {
        try {
            MaskFormatter formatter = new MaskFormatter(mask);
            // Unfilled positions show as spaces, so a date mask half typed looks like "12/0 /
            // ".
            formatter.setPlaceholderCharacter(' ');
            return new DefaultFormatterFactory(formatter);
        } catch (ParseException ex) {
            // The checked ParseException becomes an IllegalArgumentException, so a bad mask fails
            // when the field is built and callers such as ContatoDateTextField need no try block.
            throw new IllegalArgumentException("Máscara inválida: " + mask, ex);
        }
    }

    private static DefaultFormatterFactory getIntegerFormatter(int integerDigits, Class valueClass) {
        NumberFormat format = NumberFormat.getIntegerInstance();
        format.setMaximumIntegerDigits(integerDigits);
        // Parsing stops at the decimal separator, so with a dot separator "12.7" parses as 12.
        format.setParseIntegerOnly(true);
        NumberFormatter formatter = new NumberFormatter(format) {
            @Override
            public Object stringToValue(String text) throws ParseException {
                // super converts to the value class, while format.parseObject re-parses the same
                // text without conversion. A differing long value between the two means the number
                // was narrowed. A null value skips the check.
                Object value = super.stringToValue(text);
                // A number out of the value class's range would wrap, e.g. 70000 as a Short 4464.
                if (value != null && ((Number) value).longValue() != ((Number) format.parseObject(text)).longValue()) {
                    throw new ParseException("Fora da faixa: " + text, 0);
                }
                return value;
            }
        };
        // The value class makes super.stringToValue convert the parsed number into an Integer or a
        // Short.
        formatter.setValueClass(valueClass);
        return new DefaultFormatterFactory(formatter);
    }
}
