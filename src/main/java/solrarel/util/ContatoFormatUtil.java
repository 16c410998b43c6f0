/*
 * Formats and rounds numbers and cleans up text with static, stateless methods. Formatting uses
 * NumberFormat and DecimalFormat with fixed decimals, and rounding goes through BigDecimal with a
 * chosen rounding mode. Other methods pad strings to a width, mask state registrations and
 * CPF/CNPJ numbers with the brazilutils masks, and filter strings down to a limited character set.
 * Float and Double values are turned into BigDecimal from their decimal string form, so rounding
 * acts on the digits Java prints rather than on the exact binary value. Many helpers map null or
 * failing input to 0, an empty string or null instead of throwing.
 */
package solrarel.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

import org.brazilutils.br.cpfcnpj.CpfCnpj;
import org.brazilutils.br.uf.UF;
import org.brazilutils.br.uf.ie.InscricaoEstadual;
import org.brazilutils.utilities.NumberComposedMasker;

public class ContatoFormatUtil {
    
    public static String formataNumero(Number numero, int casasDecimais, int casasInteiras) {
        // Both integer limits are set, so casasInteiras pads and also cuts: 7 with (2, 2) gives
        // 07.00, and 1234.5 with (2, 2) gives 34.50, higher digits dropped; separators follow the
        // default locale, and casasInteiras 0 leaves only the fraction, such as .25.
        NumberFormat n = NumberFormat.getNumberInstance();
        n.setMaximumFractionDigits(casasDecimais);
        n.setMinimumFractionDigits(casasDecimais);
        n.setMaximumIntegerDigits(casasInteiras);
        if(casasInteiras > 0) {
            n.setMinimumIntegerDigits(casasInteiras);
        }
        if(numero == null) {
            // A null value is formatted as zero, for example 0.00 with two decimals and one
            // integer digit.
            numero = 0D;
        }
        // Going through toString keeps a Float's short decimal form, so 0.1F becomes 0.1 rather
        // than 0.10000000149011612.
        return n.format(new Double(numero.toString()));
    }
        
    public static String formataNumero(Number numero, int casasDecimais) {
        NumberFormat n = NumberFormat.getNumberInstance();
        n.setMaximumFractionDigits(casasDecimais);
        n.setMinimumFractionDigits(casasDecimais);        
        // There is no null check here, so null throws NullPointerException; integer digits are
        // unlimited and grouped by the default locale, so 1234.5 with 2 places gives 1,234.50 in
        // an English locale.
        return n.format(new Double(numero.toString()));
    }

    /*  EXTENSO */
    public static String dataPorExtenso(Date data) {
        // Delegates to DadosPorExtenso, as do the month-only date and number variants below.
        return DadosPorExtenso.dataPorExtenso(data);
    }

    public static String dataPorExtensoSomenteMes(Date data) {
        return DadosPorExtenso.dataPorExtensoSomenteMes(data);
    }

    public static String numeroPorExtenso(Number num) {
        return DadosPorExtenso.numeroPorExtenso(num);
    }

    public static String numeroPorExtensoReais(Number num) {
        return DadosPorExtenso.numeroPorExtensoReais(num);
    }

    private static String clearEspacosInicioFim(StringBuilder sb) {
        if(sb.length() > 0) {
            int i = 0;
            // Both loops need sb to hold at least one non-space character; clearStringXml
            // guarantees this because its output never starts with a space.
            for(;sb.charAt(i)==' ';i++);
            String result=sb.substring(i);
            for(i=sb.length()-1;sb.charAt(i)==' ';i--);            
            result= sb.substring(0, i+1);
            return result;
        }else {
            return sb.toString();
        }        
    }

    public static String formatarNumero(Locale locale, Float num, int decimalSize) {
         // Locale.ENGLISH fixes the symbols, so 1234.5F with decimalSize 2 prints 1234.50 with a
         // '.' decimal point and no grouping in any default locale.
         DecimalFormat form = (DecimalFormat) DecimalFormat.getInstance(Locale.ENGLISH);
        form.applyLocalizedPattern("###0.00");
        form.setMaximumFractionDigits(decimalSize);
        form.setMinimumFractionDigits(decimalSize);
        // At most 15 integer digits are printed; higher-order ones are dropped.
        form.setMaximumIntegerDigits(15);
        return form.format(new Double(num.toString()));
    }
    
    /*
     * Arredonda para baixo (FLOOR) com decimalSize casas decimais
     */
    public static Float truncarValor(Float aFloat, int decimalSize) {
        if (aFloat == null) {
            return 0f;
        }
        // Rounding starts from the float's decimal string, so 1.239F floors to 1.23.
        return ContatoFormatUtil.arrredondarNumero(new Double(aFloat.toString()), decimalSize, BigDecimal.ROUND_FLOOR).floatValue();
    }

    /*
     * Trunca para decimalSize casas decimais
     */
    public static Double truncarValor(Double aDouble, int decimalSize) {
        if (aDouble == null) {
            return 0D;
        }
        // ROUND_FLOOR moves negative values away from zero: -1.239 with 2 places gives -1.24,
        // while 1.239 gives 1.23.
        return ContatoFormatUtil.arrredondarNumero(aDouble, decimalSize, BigDecimal.ROUND_FLOOR);
    }
    
    
    // teste do arredondarNumero
    public static void main(String[] args) {
           // Prints all seven rounding modes at two decimals for a value ending in 35 and one
           // ending in 45, the cases where HALF_UP, HALF_DOWN and HALF_EVEN differ.
           float nr = 12.735F;
       
           System.out.println("Celling" + ContatoFormatUtil.arrredondarNumero(nr, 2, BigDecimal.ROUND_CEILING) );
           System.out.println("Down" + ContatoFormatUtil.arrredondarNumero(nr, 2, BigDecimal.ROUND_DOWN) );
           System.out.println("Floor: " +ContatoFormatUtil.arrredondarNumero(nr, 2, BigDecimal.ROUND_FLOOR) );
           System.out.println("half down: " +ContatoFormatUtil.arrredondarNumero(nr, 2, BigDecimal.ROUND_HALF_DOWN) );
           System.out.println("Even: " +ContatoFormatUtil.arrredondarNumero(nr, 2, BigDecimal.ROUND_HALF_EVEN) );
           System.out.println("half UP: " +ContatoFormatUtil.arrredondarNumero(nr, 2, BigDecimal.ROUND_HALF_UP) );
           System.out.println("UP: " +ContatoFormatUtil.arrredondarNumero(nr, 2, BigDecimal.ROUND_UP) );


           nr = 12.745F;
       
           System.out.println("Celling" + ContatoFormatUtil.arrredondarNumero(nr, 2, BigDecimal.ROUND_CEILING) );
           System.out.println("Down" + ContatoFormatUtil.arrredondarNumero(nr, 2, BigDecimal.ROUND_DOWN) );
           System.out.println("Floor: " +ContatoFormatUtil.arrredondarNumero(nr, 2, BigDecimal.ROUND_FLOOR) );
           System.out.println("half down: " +ContatoFormatUtil.arrredondarNumero(nr, 2, BigDecimal.ROUND_HALF_DOWN) );
           System.out.println("Even: " +ContatoFormatUtil.arrredondarNumero(nr, 2, BigDecimal.ROUND_HALF_EVEN) );
           System.out.println("half UP: " +ContatoFormatUtil.arrredondarNumero(nr, 2, BigDecimal.ROUND_HALF_UP) );
           System.out.println("UP: " +ContatoFormatUtil.arrredondarNumero(nr, 2, BigDecimal.ROUND_UP) );
    }

    public static float arrredondarNumero(Float numero, int casasDec) {
        try {
            if (numero == null) {
                return 0;
            } else {
                // From the float's short decimal form, so 12.745F rounds as 12.745 and not as the
                // binary value just below it.
                BigDecimal big = new BigDecimal(numero.toString());
                // HALF_EVEN sends a trailing 5 to the even neighbour: 12.735 becomes 12.74, while
                // 12.745 also becomes 12.74 where HALF_UP would give 12.75.
                big = big.setScale(casasDec, BigDecimal.ROUND_HALF_EVEN);
                return big.floatValue();
            }
        } catch (Throwable e) {
            // Reached when the float is NaN or infinite, whose string form BigDecimal rejects, and
            // the result is then 0.
            e.printStackTrace();
            return 0;
        }
    }

    public static float arrredondarNumero(Float numero, int casasDec, int mode) {
        try {
            if (numero == null) {
                return 0;
            } else {
                BigDecimal big = new BigDecimal(numero.toString());
                // mode is a BigDecimal.ROUND_* constant; an invalid value, or ROUND_UNNECESSARY
                // when digits must be discarded, throws and ends in the catch returning 0.
                big = big.setScale(casasDec, mode);
                return big.floatValue();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static Double arrredondarNumero(Double numero, int casasDec, int mode) {
        try {
            if (numero == null) {
                return 0D;
            } else {
                // valueOf goes through Double.toString, so 2.675 with HALF_UP gives 2.68, not the
                // 2.67 the exact binary value would round to.
                BigDecimal big = BigDecimal.valueOf(numero.doubleValue());
                big = big.setScale(casasDec, mode);
                return big.doubleValue();
            }
        } catch (Throwable e) {
            // NaN and infinities make valueOf throw NumberFormatException, so they come out as 0.
            e.printStackTrace();
            return 0D;
        }
    }

    public static Double arrredondarNumero(Double numero, int casasDec) {
        try {
            if (numero == null) {
                return 0D;
            } else {
                BigDecimal big = BigDecimal.valueOf(numero.doubleValue());
                big = big.setScale(casasDec, BigDecimal.ROUND_HALF_EVEN);
                return big.doubleValue();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return 0D;
        }
    }

    public static BigDecimal arrredondarNumeroBigDecimal(Double numero, int casasDec) {
        try {
            if (numero == null) {
                // This zero has scale 0, unlike a rounded value: null gives 0 while 1.0 with
                // casasDec 2 gives 1.00.
                return new BigDecimal(0.0D);
            } else {
                BigDecimal big = BigDecimal.valueOf(numero.doubleValue());
                big = big.setScale(casasDec, BigDecimal.ROUND_HALF_EVEN);
                return big;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return new BigDecimal(0.0D);
        }
    }

    public static String formatIE(String ufChega, String ieChega) {
        try {
            // Null or fewer than 5 characters gives null before any state lookup.
            if (ieChega == null || ieChega.length() < 5) {
                return null;
            }
            // If UF.valueOf, the lookup or the masking throws, the catch below returns null.
            UF uf = UF.valueOf(ufChega);
            InscricaoEstadual ie = uf.getInscricaoEstadual();
            // AM gets a fixed mask instead of the state's own, although the InscricaoEstadual
            // lookup above must still succeed first.
            if(ufChega.equalsIgnoreCase("AM")) {
                return NumberComposedMasker.applyMask(ContatoStringUtil.refina(ieChega), "##.###.###-#");
            }else {
                return NumberComposedMasker.applyMask(ContatoStringUtil.refina(ieChega), ie.getMask());
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static String formatCNPJCPF(String cadastro) {
        try {
            // The length test counts the raw input, separators included; a null cadastro throws
            // here and is caught, giving null.
            if (cadastro.length() <= 10) {
                return null;
            }
            CpfCnpj c = new CpfCnpj(cadastro);
            return NumberComposedMasker.applyMask(ContatoStringUtil.refina(cadastro), c.getMask());
        } catch (Exception e) {
            return null;
        }
    }
    
    private static String completaZeros(String account, int num, boolean completaLado) {
        String preenchimento = "";
        // The loop runs num minus length times, so input at or beyond num is returned unchanged
        // and never cut; ("42", 5, true) gives 00042.
        for (int i = 0; i < (num - account.length()); i++) {
            preenchimento = preenchimento + "0";
        }
        if (completaLado) {
            return preenchimento + account;
        } else {
            return account + preenchimento;
        }
    }

    public static String completaCaracteres(String account, int num, boolean completaLado, String caractere) {
        String preenchimento = "";
        for (int i = 0; i < (num - account.length()); i++) {
            // Each pass appends the whole caractere, so a longer filler overshoots: ("42", 5,
            // true, "ab") gives ababab42.
            preenchimento = preenchimento + caractere;
        }
        if (completaLado) {
            return preenchimento + account;
        } else {
            return account + preenchimento;
        }
    }
    
    public static String completaZerosDireita(String value, int num) {
        if (value != null) {
            // Pads on the right, so ("42", 4) gives 4200.
            return completaZeros(value, num, false);
        }
        return null;
    }

    public static String completaZerosEsquerda(String value, int num) {
        if (value != null) {
            return completaZeros(value, num, true);
        }
        return null;
    }
    
    
    public static String clearStringXml(String toClear) {
        if(toClear == null) {
            return "";
        }
        char[] c = toClear.toCharArray();

        StringBuilder sb = new StringBuilder();
        // Starting as a space means a leading run of dropped characters adds no space, so sb never
        // begins with one.
        char lastChar = ' ';
        for (int i = 0; i < c.length; i++) {
            char a = c[i];
            int ch = a;
            // Kept unchanged are '(' through ';' (digits and ()*+,-./:;), '=', '@' with A-Z, '_',
            // a-z and code point 183.
            if (ch >= '(' && ch <= ';') {
                sb.append(a);
            } else if (ch == '=') {
                sb.append(a);
            } else if (ch >= '@' && ch <= 'Z') {
                sb.append(a);
            } else if (ch == '_') {
                sb.append(a);
            } else if (ch >= 'a' && ch <= 'z') {
                sb.append(a);
            } else if ((ch == 183) && ch <= 184) {
                sb.append(a);
            } else if (ch == 199) {
                a = 'C';
                sb.append(a);
            } else if (ch == 231) {
                a = 'c';
                sb.append(a);
            } else if (ch >= 192 && ch <= 197) {
                a = 'A';
                sb.append(a);
            } else if (ch >= 200 && ch <= 203) {
                a = 'E';
                sb.append(a);
            } else if (ch >= 204 && ch <= 207) {
                a = 'I';
                sb.append(a);
            } else if (ch >= 210 && ch <= 214) {
                a = 'O';
                sb.append(a);
            } else if (ch >= 217 && ch <= 220) {
                a = 'U';
                sb.append(a);
            } else if (ch >= 224 && ch <= 228) {
                a = 'a';
                sb.append(a);
            } else if (ch >= 232 && ch <= 235) {
                a = 'e';
                sb.append(a);
            } else if (ch >= 236 && ch <= 239) {
                a = 'i';
                sb.append(a);
            } else if (ch >= 242 && ch <= 246) {
                a = 'o';
                sb.append(a);
            } else if (ch >= 249 && ch <= 252) {
                a = 'u';
                sb.append(a);
            } else {
                // Everything else, including spaces, '&', '<', '>' and quotes, becomes one space,
                // and repeats are skipped: "Ação & Cia" gives "Acao Cia".
                a = ' ';
                if(lastChar != ' ') {
                    sb.append(a);
                }
            }
            // lastChar stores the replacement, so a folded letter counts as a non-space for the
            // next step.
            lastChar = a;
        }   
        
        // At most one trailing space can remain at this point, and the helper removes it.
        return clearEspacosInicioFim(sb);
        
    }
    
    public static String clearStringNumberXml(String toClear) {
        if(toClear == null) {
            return "";
        }
        char[] c = toClear.toCharArray();
        StringBuilder sb = new StringBuilder();
        
        for (int i = 0; i < c.length; i++) {
            char a = c[i];
            int ch = a;
            // Keeps ASCII digits only, so "12.345-6" gives "123456".
            if (ch >= '0' && ch <= '9') {
                sb.append(a);
            }                               
        }   
       return sb.toString();
    }
}
