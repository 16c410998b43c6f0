/*
 * Writes numbers, amounts in reais and dates in Portuguese words. The number methods turn the
 * input into a non-negative BigDecimal with two decimals and split it into a whole part and
 * hundredths. Each part is written by inteiroPorExtenso, which cuts it into three-digit groups,
 * writes each group with centenaPorExtenso and appends the scale word from GRUPOS. The date
 * methods join ContatoDateUtil parts with the year either in words or in digits.
 */
package solrarel.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Números, valores em reais e datas escritos por extenso em português.
 */
public class DadosPorExtenso {

    private static final String[] UNIDADES = {"zero", "um", "dois", "três", "quatro", "cinco", "seis", "sete", "oito", "nove",
        "dez", "onze", "doze", "treze", "quatorze", "quinze", "dezesseis", "dezessete", "dezoito", "dezenove"};
    private static final String[] DEZENAS = {"", "", "vinte", "trinta", "quarenta", "cinquenta", "sessenta", "setenta", "oitenta", "noventa"};
    private static final String[] CENTENAS = {"", "cento", "duzentos", "trezentos", "quatrocentos", "quinhentos", "seiscentos",
        "setecentos", "oitocentos", "novecentos"};
    /**
     * Each row holds the singular and plural scale word for group index 0 (units) up to 4
     * (trillions), so inteiroPorExtenso covers values below 10^15.
     */
    private static final String[][] GRUPOS = {{"", ""}, {"mil", "mil"}, {"milhão", "milhões"}, {"bilhão", "bilhões"}, {"trilhão", "trilhões"}};

    /**
     * "cento e vinte e três"; os centavos, se houver, como "e quarenta e cinco centésimos".
     */
    public static String numeroPorExtenso(Number num) {
        // paraCentavos drops the sign, so -5 reads as "cinco".
        BigDecimal valor = paraCentavos(num);
        long inteiro = valor.longValue();
        // The remainder of 1234.56 is 0.56, and moving the point two places right gives 56.
        int centesimos = valor.remainder(BigDecimal.ONE).movePointRight(2).intValue();
        // The whole part is written unless it is zero with nonzero hundredths: 0.45 gives
        // "quarenta e cinco centésimos", while 0 gives "zero".
        String texto = inteiro > 0 || centesimos == 0 ? inteiroPorExtenso(inteiro) : "";
        if (centesimos > 0) {
            texto += (texto.isEmpty() ? "" : " e ") + inteiroPorExtenso(centesimos) + (centesimos == 1 ? " centésimo" : " centésimos");
        }
        return texto;
    }

    /**
     * "um real", "mil duzentos e trinta e quatro reais e cinquenta e seis centavos", "um milhão de
     * reais".
     */
    public static String numeroPorExtensoReais(Number num) {
        BigDecimal valor = paraCentavos(num);
        long reais = valor.longValue();
        int centavos = valor.remainder(BigDecimal.ONE).movePointRight(2).intValue();
        String texto = "";
        if (reais > 0 || centavos == 0) {
            texto = inteiroPorExtenso(reais);
            if (reais == 1) {
                texto += " real";
            } else {
                // "de" is added only for exact millions: 1000000 gives "um milhão de reais", while
                // 1500000 gives "um milhão e quinhentos mil reais".
                texto += (reais >= 1000000 && reais % 1000000 == 0 ? " de" : "") + " reais";
            }
        }
        if (centavos > 0) {
            texto += (texto.isEmpty() ? "" : " e ") + inteiroPorExtenso(centavos) + (centavos == 1 ? " centavo" : " centavos");
        }
        return texto;
    }

    /**
     * "doze de dezembro de dois mil e vinte e seis".
     */
    public static String dataPorExtenso(Date data) {
        // The year is written in words, so 2026 becomes "dois mil e vinte e seis".
        return ContatoDateUtil.getDayInMonthDescription(data) + " de " + ContatoDateUtil.toStrMonth(data) + " de "
                + inteiroPorExtenso(Long.parseLong(ContatoDateUtil.dateToStr(data, "yyyy")));
    }

    /**
     * "12 de dezembro de 2026".
     */
    public static String dataPorExtensoSomenteMes(Date data) {
        return ContatoDateUtil.dateToStr(data, "d") + " de " + ContatoDateUtil.toStrMonth(data) + " de "
                + ContatoDateUtil.dateToStr(data, "yyyy");
    }

    private static BigDecimal paraCentavos(Number num) {
        // Building from toString avoids binary float noise: 0.1f becomes "0.1", not 0.100000001.
        // HALF_UP turns "1.005" into 1.01, and a null num throws NullPointerException.
        return new BigDecimal(num.toString()).abs().setScale(2, RoundingMode.HALF_UP);
    }

    private static String inteiroPorExtenso(long numero) {
        if (numero == 0) {
            return UNIDADES[0];
        }
        List<Integer> grupos = new ArrayList<>();
        // Groups are stored lowest first: 1234567 gives [567, 234, 1].
        for (long n = numero; n > 0; n /= 1000) {
            grupos.add((int) (n % 1000));
        }
        StringBuilder sb = new StringBuilder();
        for (int i = grupos.size() - 1; i >= 0; i--) {
            int grupo = grupos.get(i);
            if (grupo == 0) {
                continue;
            }
            if (sb.length() > 0) {
                // "e" antes do último grupo quando ele é menor que cem ou centena exata.
                boolean ultimo = grupos.subList(0, i).stream().allMatch(g -> g == 0);
                // 1200 becomes "mil e duzentos", while 1234 becomes "mil duzentos e trinta e
                // quatro".
                sb.append(ultimo && (grupo < 100 || grupo % 100 == 0) ? " e " : " ");
            }
            // One thousand is written as "mil", not "um mil". The separator is already added
            // above, so 1001000 gives "um milhão e mil".
            if (i == 1 && grupo == 1) {
                sb.append("mil");
                continue;
            }
            sb.append(centenaPorExtenso(grupo));
            if (i > 0) {
                // The singular is used only when the group is exactly 1, as in "um milhão" against
                // "dois milhões"; for thousands both forms are "mil".
                sb.append(' ').append(GRUPOS[i][grupo == 1 ? 0 : 1]);
            }
        }
        return sb.toString();
    }

    private static String centenaPorExtenso(int numero) {
        // Exactly 100 is "cem", while 101 to 199 use "cento", as in "cento e cinquenta".
        if (numero == 100) {
            return "cem";
        }
        List<String> partes = new ArrayList<>();
        if (numero >= 100) {
            partes.add(CENTENAS[numero / 100]);
        }
        int resto = numero % 100;
        // From 20 up, tens and unit words are combined. Below 20, UNIDADES holds the whole word,
        // since eleven to nineteen have their own names.
        if (resto >= 20) {
            partes.add(DEZENAS[resto / 10]);
            if (resto % 10 > 0) {
                partes.add(UNIDADES[resto % 10]);
            }
        } else if (resto > 0) {
            partes.add(UNIDADES[resto]);
        }
        // Parts are joined with " e ", so 342 gives "trezentos e quarenta e dois". Groups of zero
        // never reach this method, because inteiroPorExtenso skips them.
        return String.join(" e ", partes);
    }
}
