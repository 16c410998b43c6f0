/*
 * Checks single rules of the updater's parts, each called directly rather than through Main. It
 * covers ConectToDatabase's version lookup, query running, connection closing and credentials, and
 * LocalProperties' handling of a broken local.xml. It also covers URLDatabaseUtil's URL building,
 * UtilBackupDatabase's missing-file error and UtilReadQueriesFromFile's parsing. Every test that
 * reads settings points user.dir at its own temp dir through Banco.localXml, and the after-each
 * hook restores it. Tests that touch rows first empty VERSAO and VERSOES with Banco.limpar.
 */
package belrira;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import belrira.banco.ConectToDatabase;
import belrira.banco.URLDatabaseUtil;
import belrira.constants.ConstantsAtualizador;
import belrira.model.VOQuerySQL;
import belrira.properties.LocalProperties;
import belrira.util.UtilBackupDatabase;
import belrira.util.UtilReadQueriesFromFile;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UpdaterRulesTest {

    @TempDir
    File dir;
    /**
     * Read before any test changes user.dir, so restaurar can put it back.
     */
    private final String userDir = System.getProperty("user.dir");

    @AfterEach
    void restaurar() {
        System.setProperty("user.dir", userDir);
    }

    @Test
    void versionOfAnEmptyTableIsZero() throws Exception {
        Banco.limpar();
        // A null content writes no local.xml, so the connection falls back to the defaults that
        // the URL test below expects.
        Banco.localXml(dir, null);
        // An empty VERSAO table yields 0 rather than null or an error.
        assertEquals(0, ConectToDatabase.getVersaoAtualBD());
    }

    @Test
    void runManyQueriesMarksTheFailingQueryAndGoesOn() throws Exception {
        Banco.limpar();
        Banco.localXml(dir, null);
        VOQuerySQL ruim = new VOQuerySQL("insert into NAO_EXISTE values (1)");
        VOQuerySQL boa = new VOQuerySQL("insert into VERSOES (CODIGO, DESCRICAO) values (5, 'ok')");
        // The bad query comes first, so this shows that one failure neither stops the rest of the
        // list nor rolls back the later insert.
        ConectToDatabase.runManyQueries(Arrays.asList(ruim, boa));
        assertEquals(ConstantsAtualizador.QUERY_ERROR, (short) ruim.getStatus());
        // The database's error text is kept on the failing query, and here it names the missing
        // table.
        assertTrue(ruim.getQueryErrorMessage().contains("NAO_EXISTE"));
        assertEquals(ConstantsAtualizador.QUERY_OK, (short) boa.getStatus());
        try (Connection c = Banco.conectar("versao")) {
            ResultSet rs = c.createStatement().executeQuery("select count(*) from VERSOES where CODIGO = 5");
            rs.next();
            assertEquals(1, rs.getInt(1));
        }
    }

    @Test
    void everyCallClosesItsConnection() throws Exception {
        Banco.limpar();
        Banco.localXml(dir, null);
        // Counted first, so any call below that leaves a connection open would show up as a higher
        // count afterwards.
        int antes = Banco.conexoes("versao");
        ConectToDatabase.getVersaoAtualBD();
        ConectToDatabase.getPathFromBD();
        ConectToDatabase.insertVersion(3, "três");
        ConectToDatabase.runManyQueries(Arrays.asList(new VOQuerySQL("insert into VERSOES (CODIGO) values (6)")));
        assertEquals(antes, Banco.conexoes("versao"));
    }

    @Test
    void connectionsUseTheUserAndPasswordOfLocalXml() throws Exception {
        Banco.localXml(dir, "<senha.database>errada</senha.database>");
        // A wrong password in local.xml must make the connection fail with this message, which
        // shows the credentials are taken from that file.
        Exception ex = assertThrows(Exception.class, ConectToDatabase::getVersaoAtualBD);
        assertTrue(ex.getMessage().startsWith("Não foi possível conectar"), ex.getMessage());
    }

    @Test
    void anUnreadableLocalXmlIsNotRewritten() throws Exception {
        // The porta element is never closed, so local.xml is not well-formed XML.
        Banco.localXml(dir, "<host>servidor</host><porta>3333");
        File local = new File(dir, "local.xml");
        byte[] antes = Files.readAllBytes(local.toPath());
        // Saving a setting must throw IllegalStateException and leave the file byte for byte as it
        // was, instead of replacing what could not be read.
        assertThrows(IllegalStateException.class, () -> LocalProperties.getInstance().setURLMentor("jdbc:firebirdsql://host:porta/outro"));
        assertArrayEquals(antes, Files.readAllBytes(local.toPath()));
    }

    @Test
    void backupOfAMissingFileFails() {
        Exception ex = assertThrows(Exception.class, () -> new UtilBackupDatabase().copiarBancoDeDados(new File(dir, "nada.fdb").getPath()));
        assertTrue(ex.getMessage().startsWith("Erro ao efetuar backup, Arquivo não encontrado"));
    }

    @Test
    void urlsReplaceHostAndPortAndFallBackToDefaults() throws Exception {
        Banco.localXml(dir, null);
        // With no local.xml, host localhost and port 3051 are the defaults used to build the
        // versao URL.
        assertEquals("jdbc:firebirdsql://localhost:3051/versao", URLDatabaseUtil.getURLVersoes());
        assertEquals("localhost", LocalProperties.getInstance().getHost());
        assertEquals("3051", LocalProperties.getInstance().getPort());

        Banco.localXml(dir, "<host>servidor</host><porta>3333</porta><url.database>jdbc:firebirdsql://host:porta/outro</url.database>");
        // The words host and porta in url.database are replaced by the host and porta values, so
        // host:porta/outro becomes servidor:3333/outro; getURLCep uses the same host and port with
        // the endereco database.
        assertEquals("jdbc:firebirdsql://servidor:3333/outro", URLDatabaseUtil.getURL());
        assertEquals("jdbc:firebirdsql://servidor:3333/endereco", URLDatabaseUtil.getURLCep());
    }

    @Test
    void queryFilesSkipMissingPathsAndFolders() throws Exception {
        File xml = new File(dir, "q.xml");
        Files.write(xml.toPath(), "<r><a> select 1 from rdb$database </a><b>delete from X</b></r>".getBytes());
        // A missing path and a folder are passed along with the real file; both are skipped,
        // leaving only the two queries from q.xml.
        List<VOQuerySQL> q = new UtilReadQueriesFromFile().getQueriesSQL(new File[]{new File(dir, "falta.xml"), dir, xml});
        assertEquals(2, q.size());
        // Each child element's text becomes one query, in document order, with the surrounding
        // spaces trimmed.
        assertEquals("select 1 from rdb$database", q.get(0).getQuery());
        assertEquals("delete from X", q.get(1).getQuery());
        // A freshly read query carries no error message.
        assertNull(q.get(0).getQueryErrorMessage());
    }
}
