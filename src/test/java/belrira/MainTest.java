/*
 * Runs Main.main end to end against the mentor and versao databases that Banco connects to, and
 * checks the rows, local.xml values, files, captured output and messages it leaves. The database
 * update runs once, headless. The client update runs twice: once succeeding and once stopping at a
 * version that fails. Each test starts from emptied VERSAO and VERSOES tables in both databases.
 * Each test writes its own local.xml into a JUnit temp dir that becomes user.dir. The after-each
 * hook restores user.dir and Main.graphical, since both are JVM-wide and would otherwise carry
 * into later tests.
 */
package belrira;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import belrira.properties.LocalProperties;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testutil.Ui;

/**
 * The updater's two updates, the database's and the client's, each run through Main.main as a
 * user runs it.
 */
class MainTest {

    /**
     * A fresh directory for each test; it becomes user.dir, so local.xml, unpacked client files
     * and any temp folder land here.
     */
    @TempDir
    File dir;
    /**
     * Read when the instance is created, before any test changes user.dir, so restaurar can put
     * the real value back.
     */
    private final String userDir = System.getProperty("user.dir");

    /** Started by the client update; records that it ran. */
    public static class Cliente {

        /**
         * Static and volatile because Main.main starts this class by its name, not through an
         * instance the test holds, and a write from another thread must be seen; it is never
         * reset, so only the test that passes this class relies on it.
         */
        static volatile boolean iniciado;

        public static void main(String[] args) {
            iniciado = true;
        }
    }

    @BeforeEach
    void limpar() throws Exception {
        // Both databases are emptied so that rows from an earlier test cannot change the current
        // version or the list of pending packages.
        Banco.limpar();
    }

    @AfterEach
    void restaurar() {
        System.setProperty("user.dir", userDir);
        // Main.graphical is static; the headless test sets it to false, and this puts back the
        // value the other tests run with.
        Main.graphical = true;
    }

    @Test
    void databaseUpdateAppliesPendingPackagesHeadless() throws Exception {
        try (Connection c = Banco.conectar("versao")) {
            // Version 1 is recorded as installed, so of the two packages listed in local.xml only
            // code 2 is newer and should be applied.
            c.createStatement().execute("insert into VERSAO (CODIGO, DESCRICAO) values (1, 'instalada')");
        }
        Map<String, String> arquivos = new LinkedHashMap<>();
        arquivos.put("1.xml", "<queries><query>insert into VERSOES (CODIGO, DESCRICAO) values (99, 'pacote')</query></queries>");
        // The second query names a table that does not exist, so its error must be printed while
        // the first query's insert still stays.
        arquivos.put("2.xml", "<queries><query>insert into TABELA_INEXISTENTE values (1)</query></queries>");
        File pacote = new File(dir, "versao2.upd");
        Files.write(pacote.toPath(), Banco.zip(arquivos));
        // Version 1's file path does not exist, and the output must never mention it; this shows
        // that an installed version is skipped before its file is read.
        Banco.localXml(dir, "<tipo.sistema>0</tipo.sistema><versoes>"
                + "<versao codigo=\"2\" descricao=\"Versão dois\" arquivo=\"" + pacote.getAbsolutePath() + "\"/>"
                + "<versao codigo=\"1\" descricao=\"Já instalada\" arquivo=\"/nao/existe.upd\"/></versoes>");
        File backups = new File("/var/lib/firebird/3.0/data/backup");
        // Counted before the run so the assertion below can require exactly one new backup file; a
        // missing folder counts as zero.
        int backupsAntes = backups.exists() ? backups.list().length : 0;

        Main.graphical = false;
        PrintStream out = System.out;
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        // Output goes to a UTF-8 buffer instead of the console, and the finally restores the real
        // stream even if main throws.
        System.setOut(new PrintStream(saida, true, "UTF-8"));
        try {
            Main.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String texto = saida.toString("UTF-8");
        // The failing query's error, which names the missing table, must reach the output even
        // though the run carries on.
        assertTrue(texto.contains("TABELA_INEXISTENTE"), texto);
        assertFalse(texto.contains("existe.upd"), texto);

        try (Connection c = Banco.conectar("versao")) {
            ResultSet rs = c.createStatement().executeQuery("select DESCRICAO from VERSOES where CODIGO = 99");
            assertTrue(rs.next());
            rs = c.createStatement().executeQuery("select max(CODIGO) from VERSAO");
            rs.next();
            // A max(CODIGO) of 2 shows the package was recorded as installed even though its
            // second query failed.
            assertEquals(2, rs.getInt(1));
        }
        // After the run, local.xml lists no version still waiting to be applied.
        assertTrue(LocalProperties.getInstance().getVersoesLocaisToUpdate().isEmpty());
        assertEquals(backupsAntes + 1, backups.list().length);
        // Any temp folder left under dir must be empty, so files unpacked from the package are
        // removed.
        assertFalse(new File(dir, "temp").exists() && new File(dir, "temp").list().length > 0);
    }

    @Test
    void clientUpdateDownloadsUnpacksAdvancesAndStartsTheClient() throws Exception {
        Ui.closeDialogs();
        Map<String, String> arquivos = new LinkedHashMap<>();
        arquivos.put("lib/cliente.txt", "versão 2");
        // The mentor database announces version 2.0, while local.xml says the client is at 1.0, so
        // exactly one update is due.
        try (Connection c = Banco.conectar("mentor")) {
            c.createStatement().execute("insert into VERSAO (CODIGO, SUB_CODIGO, DESCRICAO) values (2, 0, 'nova')");
        }
        try (Connection c = Banco.conectar("versao")) {
            PreparedStatement p = c.prepareStatement("insert into VERSOES (CODIGO, SUB_CODIGO, CODIGO_SISTEMA, DESCRICAO, ARQUIVO_CLIENTE) values (2, 0, 7, 'nova', ?)");
            p.setBytes(1, Banco.zip(arquivos));
            p.execute();
        }
        Banco.localXml(dir, "<tipo.sistema>3</tipo.sistema><versao.codigo>1</versao.codigo><versao.sub.codigo>0</versao.sub.codigo>");
        // Counted before main so the assertion afterwards proves the run leaves no connection open
        // on versao.
        int conexoes = Banco.conexoes("versao");

        // Cliente's class name, passed as the first argument, is the main that starts once the
        // update has finished.
        Main.main(new String[]{Cliente.class.getName()});

        assertEquals(conexoes, Banco.conexoes("versao"));
        assertEquals("versão 2", new String(Files.readAllBytes(new File(dir, "lib/cliente.txt").toPath()), StandardCharsets.UTF_8));
        // local.xml now records 2 and 0 as the client's version and sub-version.
        assertEquals("2", LocalProperties.getInstance().getCodigoVersao());
        assertEquals("0", LocalProperties.getInstance().getSubCodigoVersao());
        assertTrue(Cliente.iniciado);
        assertTrue(Ui.takeMessages().isEmpty());
    }

    @Test
    void clientUpdateStopsAtAVersionThatFails() throws Exception {
        Ui.closeDialogs();
        Ui.takeMessages();
        new File(dir, "pasta").mkdirs();
        // A folder named pasta, with a file inside it, occupies the path where version 2's zip
        // puts a plain file named pasta, so unpacking version 2 fails.
        Files.write(new File(dir, "pasta/dentro.txt").toPath(), new byte[1]);
        try (Connection c = Banco.conectar("mentor")) {
            c.createStatement().execute("insert into VERSAO (CODIGO, SUB_CODIGO, DESCRICAO) values (2, 0, 'falha')");
            // Versions 2 and 3 are both newer than the local 1.0, and they are applied in that
            // order.
            c.createStatement().execute("insert into VERSAO (CODIGO, SUB_CODIGO, DESCRICAO) values (3, 0, 'boa')");
        }
        try (Connection c = Banco.conectar("versao")) {
            PreparedStatement p = c.prepareStatement("insert into VERSOES (CODIGO, SUB_CODIGO, ARQUIVO_CLIENTE) values (?, 0, ?)");
            p.setInt(1, 2);
            p.setBytes(2, Banco.zip(Map.of("pasta", "um arquivo onde há uma pasta")));
            p.execute();
            p.setInt(1, 3);
            p.setBytes(2, Banco.zip(Map.of("tres.txt", "3")));
            p.execute();
        }
        Banco.localXml(dir, "<tipo.sistema>3</tipo.sistema><versao.codigo>1</versao.codigo><versao.sub.codigo>0</versao.sub.codigo>");

        Main.main(new String[0]);

        // The stored version stays at 1: the failure at version 2 stops the run before version 3,
        // so tres.txt is never written, and the first message reports the error.
        assertEquals("1", LocalProperties.getInstance().getCodigoVersao());
        assertFalse(new File(dir, "tres.txt").exists());
        assertTrue(Ui.takeMessages().get(0).startsWith("Erro ao atualizar seu sistema"));
    }
}
