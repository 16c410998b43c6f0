/*
 * Pins the Brazilian Portuguese output of ContatoFormatUtil to expected strings: number masks and
 * rounding, amounts and dates in words, state registration and CPF/CNPJ masks, and text cleaned
 * for XML or padded.
 */
package solrarel.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class ContatoFormatUtilTest {

    @Test
    void numberFormattingAndRounding() {
        // Two decimals and three integer digits turn 5.5 into 005,50, zero-padded on the left with
        // a comma as the decimal separator.
        assertEquals("005,50", ContatoFormatUtil.formataNumero(5.5, 2, 3));
        // Thousands are grouped with a dot and the third decimal is rounded, so 1234.567 gives
        // 1.234,57.
        assertEquals("1.234,57", ContatoFormatUtil.formataNumero(1234.567, 2));
        assertEquals("1234.50", ContatoFormatUtil.formatarNumero(Locale.ENGLISH, 1234.5f, 2));
        // Truncation drops the extra digit and gives 12.73, while the ceiling rounding on the next
        // line turns 12.735 into 12.74.
        assertEquals(12.73f, ContatoFormatUtil.truncarValor(12.739f, 2));
        assertEquals(12.74f, ContatoFormatUtil.arrredondarNumero(12.735f, 2, BigDecimal.ROUND_CEILING));
        assertEquals(2.34d, ContatoFormatUtil.truncarValor(2.346d, 2));
        assertEquals(0.29f, ContatoFormatUtil.truncarValor(0.29f, 2));
    }

    @Test
    void amountsAndDatesInWords() {
        assertEquals("cento e vinte e três", ContatoFormatUtil.numeroPorExtenso(123));
        assertEquals("cento e vinte e três e quarenta e cinco centésimos", ContatoFormatUtil.numeroPorExtenso(123.45));
        assertEquals("um real", ContatoFormatUtil.numeroPorExtensoReais(1));
        assertEquals("mil duzentos e trinta e quatro reais e cinquenta e seis centavos", ContatoFormatUtil.numeroPorExtensoReais(1234.56));
        assertEquals("um milhão de reais", ContatoFormatUtil.numeroPorExtensoReais(1000000));
        assertEquals("dois milhões trezentos mil e cem reais", ContatoFormatUtil.numeroPorExtensoReais(2300100));
        assertEquals("cinquenta centavos", ContatoFormatUtil.numeroPorExtensoReais(0.5));
        // GregorianCalendar months are zero-based, so 11 is December; this call spells the year in
        // words, and the next one keeps it as digits.
        assertEquals("doze de dezembro de dois mil e vinte e seis", ContatoFormatUtil.dataPorExtenso(new GregorianCalendar(2026, 11, 12).getTime()));
        assertEquals("5 de março de 2026", ContatoFormatUtil.dataPorExtensoSomenteMes(new GregorianCalendar(2026, 2, 5).getTime()));
    }

    @Test
    void ieAndCpfCnpjMasks() {
        assertEquals("123.456.789.012", ContatoFormatUtil.formatIE("SP", "123456789012"));
        assertEquals("12.345.678-9", ContatoFormatUtil.formatIE("AM", "123456789"));
        assertEquals("123/4567890", ContatoFormatUtil.formatIE("RS", "1234567890"));
        // An unknown state code and a value too short for the state's mask both give null.
        assertNull(ContatoFormatUtil.formatIE("XX", "123456789"));
        assertNull(ContatoFormatUtil.formatIE("SP", "123"));
        assertEquals("123.456.789-09", ContatoFormatUtil.formatCNPJCPF("12345678909"));
        // An already masked CNPJ comes back unchanged, and three digits, matching neither CPF nor
        // CNPJ length, give null.
        assertEquals("12.345.678/0001-95", ContatoFormatUtil.formatCNPJCPF("12.345.678/0001-95"));
        assertNull(ContatoFormatUtil.formatCNPJCPF("123"));
    }

    @Test
    void xmlSafeStringsAndPadding() {
        // Accents fold to plain letters, the ampersand and exclamation marks are dropped, and the
        // ends are trimmed, leaving single spaces between words.
        assertEquals("Acao Sao Joao", ContatoFormatUtil.clearStringXml("  Ação & São João!! "));
        assertEquals("1234567", ContatoFormatUtil.clearStringNumberXml("12.345-67"));
        assertEquals("00042", ContatoFormatUtil.completaZerosEsquerda("42", 5));
        assertEquals("42000", ContatoFormatUtil.completaZerosDireita("42", 5));
        assertEquals("**42", ContatoFormatUtil.completaCaracteres("42", 4, true, "*"));
    }
}
