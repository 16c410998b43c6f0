package solrarel.util;

import java.lang.reflect.Method;

public class UtilAbstractObjectBuilder {

    /**
     * Método público de c com esse nome e esse número de parâmetros, ou null.
     */
    public static Method searchMethod(String name, Class c, int paramCount) {
        // With overloads of equal count, returns whichever getMethods lists first, and that order
        // is unspecified.
        for (Method m : c.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == paramCount) {
                return m;
            }
        }
        return null;
    }
}
