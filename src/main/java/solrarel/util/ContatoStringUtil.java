package solrarel.util;

public class ContatoStringUtil {

    /**
     * Retira / . - espaço , e : do texto; null dá "".
     */
    public static String refina(String texto) {
        // Only the listed characters are removed, and the hyphen is escaped so it is not read as a
        // range. "1.234,56" becomes "123456".
        return texto == null ? "" : texto.replaceAll("[/.\\- ,:]", "");
    }
}
