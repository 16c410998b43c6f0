/*
 * Keeps the program's local settings as child elements of a root element in local.xml in the
 * working directory, with each element's text holding one value. Nothing is cached: every getter
 * reads and parses the file again, and every setter reads it, changes or adds one element and
 * rewrites the whole file. A value written by any instance is therefore seen by the next read of
 * any other. A missing file reads as an empty root, where most getters return null and a few
 * supply defaults. An existing file that fails to parse raises IllegalStateException from getters
 * and setters alike.
 */
package belrira.properties;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.XMLOutputter;

public class LocalProperties {

    /**
     * Each constant is the element name under the root that holds one setting; names are written
     * to the file as they stand, so renaming one orphans values already stored.
     */
    private final String VERSAO_CODIGO = "versao.codigo";
    private final String SUB_CODIGO_VERSAO = "versao.sub.codigo";
    private final String HOST = "host";
    private final String HOST_COMMUNICATOR = "url.host.communicador";
    private final String PORT = "porta";
    private final String URL_DATABASE = "url.database";
    private final String TIPO_SISTEMA = "tipo.sistema";
    private final String URL_DATABASE_ENDERECOS = "url.database.cep";
    private final String URL_DATABASE_NFE = "url.database.nfe";
    private final String URL_DATABASE_COMMUNICATOR = "url.database.communicator";
    private final String URL_DATABASE_LOG = "url.database.log";
    private final String URL_DATABASE_VERSAO = "url.database.versao";
    private final String USUARIO_DATABASE = "usuario.database";
    private final String SENHA_DATABASE = "senha.database";
    /**
     * Resolved from user.dir when each instance is created, so the file follows the working
     * directory of the process.
     */
    private final String path = System.getProperty("user.dir") + "/local.xml";
    private final String GENERATION_STRATEGY = "generationStrategy";
    private final String EXIBIR_SQL = "exibirSql";
    private final String XML_PATCH_UPDATE = "xml.patch.update";
    private final String CODIGO_SISTEMA = "codigo.sistema";

    private LocalProperties() {
    }

    /**
     * Each call returns a new object; since instances hold no settings, any of them reads and
     * writes the same file.
     */
    public static LocalProperties getInstance() {
        return new LocalProperties();
    }

    public String getTableGenerationStrategy() {
        return returnProperties(GENERATION_STRATEGY);
    }

    /**
     * The element is created when absent and its text replaced otherwise. For example,
     * setCodigoVersao(5) followed by setSubCodigoVersao(2) performs two full read-and-write cycles
     * and leaves both elements in the file.
     */
    private void addProperties(String key, String value) {
        Element root = getRootElement();
        Element e = root.getChild(key);
        if (e == null) {
            e = new Element(key);
            root.addContent(e);
        }
        e.setText(value);
        //Gravar
        gravarArquivo(root);
    }

    /**
     * Returns null when the element is absent, which callers such as getUsuarioBanco turn into a
     * default.
     */
    private String returnProperties(String name) {
        Element root = getRootElement();
        Element child = root.getChild(name);
        String value = null;
        if (child != null) {
            value = child.getText();
        }
        return value;
    }

    /**
     * Empties the versoes element but keeps it, and rewrites the file even when there was nothing
     * to remove.
     */
    public void clearVersions(String absolutePath) {
        Element root = getRootElement();
        Element child = root.getChild("versoes");
        if (child != null) {
            child.getChildren().clear();
        }
        //Gravar
        gravarArquivo(root);
    }

    public List<HashMap> getVersoesLocaisToUpdate() {
        Element root = getRootElement();
        Element child = root.getChild("versoes");
        List<HashMap> ret = new LinkedList<HashMap>();

        if (child == null) {
            return ret;
        }

        // Entries keep document order; an attribute missing from an entry is stored as null in its
        // map.
        for (Element e : child.getChildren()) {
            String codigo = e.getAttributeValue("codigo");
            String descricao = e.getAttributeValue("descricao");
            String arquivo = e.getAttributeValue("arquivo");
            HashMap h = new HashMap();
            h.put("codigo", codigo);
            h.put("descricao", descricao);
            h.put("arquivo", arquivo);
            ret.add(h);
        }
        return ret;
    }

    private Element getRootElement() {
        Element r = new Element("mentorLocal");

        try {
            File f = new File(path);
            // A missing file is not an error: the fresh empty root is returned, and the first
            // setter creates the file from it.
            if (f.exists()) {
                SAXBuilder sb = new SAXBuilder();
                // não resolve entidades nem DTDs externos
                sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
                sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                sb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                Document d = sb.build(f);
                r = d.getRootElement();
            }
        } catch (JDOMException | IOException ex) {
            // An existing file that can't be read is not taken as empty, or the next setter would
            // rewrite it with one key and lose every other setting.
            throw new IllegalStateException("Não foi possível ler " + path, ex);
        }
        if (r == null) {
            r = new Element("mentorLocal");
        }
        return r;
    }

    private void gravarArquivo(Element root) {
        try {
            //Gravar
            XMLOutputter xout = new XMLOutputter();
            // A JDOM element can belong to only one document, so the parsed root is detached
            // before it is wrapped in a new one.
            root = root.detach();
            Document d = new Document(root);
            try (FileOutputStream fos = new FileOutputStream(new File(path))) {
                xout.output(d, fos);
            }
        } catch (IOException ex) {
            // A write failure is printed but not passed on, so a setter returns normally even when
            // the file was not written.
            ex.printStackTrace();
        }
    }

    /**
     * Defaults to localhost when no communicator host is stored; unlike the database host, this
     * default is not written back.
     */
    public String getHostCommunicator() {
        String host = returnProperties(HOST_COMMUNICATOR);
        if (host != null) {
            return host;
        }
        return "localhost";
    }

    /**
     * Usuário e senha das conexões ao banco; sem eles no local.xml, os padrões do Firebird.
     */
    public String getUsuarioBanco() {
        String usuario = returnProperties(USUARIO_DATABASE);
        return usuario != null ? usuario : "SYSDBA";
    }

    public String getSenhaBanco() {
        String senha = returnProperties(SENHA_DATABASE);
        return senha != null ? senha : "masterkey";
    }

    public String getCodigoVersao() {
        return returnProperties(VERSAO_CODIGO);
    }

    public String getTipoSistema() {
        return returnProperties(TIPO_SISTEMA);
    }

    public String getCodigoSistema() {
        return returnProperties(CODIGO_SISTEMA);
    }

    /**
     * Joins a fixed prefix, the code, a hyphen and the subcode; code 4 and subcode 2 give the
     * prefix followed by 4-2, and a missing value appears as the text null.
     */
    public String getCodigoVersaoFormatado() {
        return "MentorERP:" + returnProperties(VERSAO_CODIGO) + "-" + returnProperties(SUB_CODIGO_VERSAO);
    }

    public String getSubCodigoVersao() {
        return returnProperties(SUB_CODIGO_VERSAO);
    }

    /**
     * Writes the same element as setSubCodigoVersao, so each overwrites the other.
     */
    public void setVersaoBeta(String versao) {
        addProperties(SUB_CODIGO_VERSAO, versao);
    }

    public void setHost(String value) {
        addProperties(HOST, value);
    }

    public void setCommunicatorIP(String value) {
        addProperties(HOST_COMMUNICATOR, value);
    }

    public void setPort(String value) {
        addProperties(PORT, value);
    }

    public void setURLMentor(String value) {
        addProperties(URL_DATABASE, value);
    }

    public void setURLEndereco(String value) {
        addProperties(URL_DATABASE_ENDERECOS, value);
    }

    public void setURLNfe(String value) {
        addProperties(URL_DATABASE_NFE, value);
    }

    public void setURLCommunicator(String value) {
        addProperties(URL_DATABASE_COMMUNICATOR, value);
    }

    public String getURLNfe() {
        return returnProperties(URL_DATABASE_NFE);
    }

    public String getURLCommunicator() {
        return returnProperties(URL_DATABASE_COMMUNICATOR);
    }

    public String getHost() {
        return returnProperties(HOST);
    }

    public String getPort() {
        return returnProperties(PORT);
    }

    public String getURLMentor() {
        return returnProperties(URL_DATABASE);
    }

    public String getURLEndereco() {
        return returnProperties(URL_DATABASE_ENDERECOS);
    }

    public String getURLLog() {
        return returnProperties(URL_DATABASE_LOG);
    }

    public void setURLLog(String value) {
        addProperties(URL_DATABASE_LOG, value);
    }

    /**
     * The argument must not be null, as toString is called on it; the value is stored as decimal
     * text and read back as a String by getCodigoVersao.
     */
    public void setCodigoVersao(Integer versaoToUp) {
        addProperties(VERSAO_CODIGO, versaoToUp.toString());
    }

    public void setSubCodigoVersao(Integer subCodigo) {
        addProperties(SUB_CODIGO_VERSAO, subCodigo.toString());
    }

    public String getURLVersoes() {
        return returnProperties(URL_DATABASE_VERSAO);
    }

    public void setURLVersao(String value) {
        addProperties(URL_DATABASE_VERSAO, value);
    }

    public String getExibirSQL() {
        return returnProperties(EXIBIR_SQL);
    }

    public void setExibirSQL(String value) {
        addProperties(EXIBIR_SQL, value);
    }

    /**
     * Reads the same element as getTipoSistema.
     */
    public String getTipo() {
        return returnProperties(TIPO_SISTEMA);
    }

    public String getPathToUpdate() {
        return returnProperties(XML_PATCH_UPDATE);
    }

    /**
     * The parameter shadows the file-location field, so this stores the given text under
     * xml.patch.update and leaves the settings file where it is.
     */
    public void setPathToUpdate(String path) {
        addProperties(XML_PATCH_UPDATE, path);

    }

    /**
     * The int is stored as text and comes back as a String from getTipoSistema or getTipo.
     */
    public void setTipoAplicacao(int tipoApp) {
        addProperties(TIPO_SISTEMA, String.valueOf(tipoApp));
    }

    public void setCodigoAplicacao(int codigoApp) {
        addProperties(CODIGO_SISTEMA, String.valueOf(codigoApp));
    }



}
