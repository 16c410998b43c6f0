/*
 * Builds Firebird JDBC URLs for the mentor, versao, endereco and log databases from templates kept
 * in LocalProperties. Each public getter reads the stored template, host and port, falls back to a
 * built-in default for any that is null, and then puts the port and host into the template's
 * "porta" and "host" placeholders. Each fallback also writes its default back into
 * LocalProperties, so later calls find the value already set. ConectToDatabase.openConectionBD()
 * connects with the URL from getURLVersoes().
 */
package belrira.banco;

import belrira.properties.LocalProperties;

public class URLDatabaseUtil {

    /**
     * Used when LocalProperties holds no host; stores "localhost" so the next lookup is no longer
     * null.
     */
    private static String getDefaultHost(){
        String host = "localhost";
        LocalProperties.getInstance().setHost(host);
        return host;
    }

    /**
     * Same fallback as getDefaultHost, for the port, storing "3051".
     */
    private static String getDefaultPort(){
        String port = "3051";
        LocalProperties.getInstance().setPort(port);
        return port;
    }
    /**
     * Return string url database mentor.
     *
     * @return default url database mentor.
     */
    private static String getDefaultURLMentor() {
        // The stored value keeps the literal "host" and "porta" placeholders; it is a template
        // that the public getters fill in, not a URL ready to connect to.
        String url = "jdbc:firebirdsql://host:porta/mentor";
        LocalProperties.getInstance().setURLMentor(url);
        return url;
    }

    private static String getDefaultURLVersao() {
        String url = "jdbc:firebirdsql://host:porta/versao";
        LocalProperties.getInstance().setURLVersao(url);
        return url;
    }

    private static String getDefaultURLCep() {
        String url = "jdbc:firebirdsql://host:porta/endereco";
        LocalProperties.getInstance().setURLEndereco(url);
        return url;
    }
    public static String getURLLog(){
        LocalProperties local = LocalProperties.getInstance();
        String url = local.getURLLog();
        String host = local.getHost();
        String port = local.getPort();
        if ( url == null) {
            url = getDefaultURLLog();
        }
        if (port ==null)
            port = getDefaultPort();
        if (host == null)
            host = getDefaultHost();
        url = url.replaceAll("porta", port);
        url = url.replaceAll("host",host);
        return url;
    }
    /**
     * Return string url database mentor.
     *
     * @return url database mentor.
     */
    public static String getURL() {
        LocalProperties local = LocalProperties.getInstance();
        String url = local.getURLMentor();
        if ( url == null) {
            url = getDefaultURLMentor();
        }
        String host = local.getHost();
        if (host == null ) {
            host = getDefaultHost();
        }
        String port = local.getPort();
        if (port == null ) {
            port = getDefaultPort();
        }
        url = url.replaceAll("porta", port);
        url = url.replaceAll("host",host);
        return url;
    }

    public static String getURLVersoes() {
        LocalProperties local = LocalProperties.getInstance();
        String url = local.getURLVersoes();
        if ( url == null ){
            url = getDefaultURLVersao();
        }
        String host = local.getHost();
        if (host == null ) {
            host = getDefaultHost();
        }
        String port = local.getPort();
        if (port == null ) {
            port = getDefaultPort();
        }
        url = url.replaceAll("porta", port);
        url = url.replaceAll("host",host    );
        return url;
    }

    public static String getURLCep() {
        LocalProperties local = LocalProperties.getInstance();
        String url = local.getURLEndereco();
        String host = local.getHost();
        String port = local.getPort();
        if (url == null) {
            url = getDefaultURLCep();
        }
        if (host == null) {
            host = getDefaultHost();
        }
        if (port == null) {
            port = getDefaultPort();
        }
        url = url.replaceAll("porta", port);
        url = url.replaceAll("host",host);
        return url;
    }
    private static String getDefaultURLLog() {
        String url = "jdbc:firebirdsql://host:porta/log";
        LocalProperties.getInstance().setURLLog(url);
        return url;

    }

}
