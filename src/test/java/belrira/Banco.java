package belrira;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Test helpers: connections to the server that db/firebird.sh starts, a working directory of the
 * test's own, and zips.
 */
public class Banco {

    public static Connection conectar(String alias) throws SQLException {
        return DriverManager.getConnection("jdbc:firebirdsql://localhost:3051/" + alias, "SYSDBA", "masterkey");
    }

    /** Connections open on the database, the test's own and the server's left out. */
    public static int conexoes(String alias) throws SQLException {
        try (Connection c = conectar(alias)) {
            // Leaves out this counting attachment and the server's system attachments, so a
            // before/after compare sees only other clients.
            ResultSet rs = c.createStatement().executeQuery("select count(*) from MON$ATTACHMENTS"
                    + " where MON$ATTACHMENT_ID <> CURRENT_CONNECTION and MON$SYSTEM_FLAG = 0");
            rs.next();
            return rs.getInt(1);
        }
    }

    /** Empties VERSAO and VERSOES in both databases. */
    public static void limpar() throws SQLException {
        for (String alias : new String[]{"mentor", "versao"}) {
            try (Connection c = conectar(alias)) {
                c.createStatement().execute("delete from VERSAO");
                c.createStatement().execute("delete from VERSOES");
            }
        }
    }

    /** Points user.dir at dir (where the code looks for local.xml) and writes local.xml there. */
    public static void localXml(File dir, String conteudo) throws IOException {
        // This changes user.dir for the whole JVM, so each test class puts it back in its
        // AfterEach.
        System.setProperty("user.dir", dir.getAbsolutePath());
        // A null conteudo only moves user.dir; no local.xml is written.
        if (conteudo != null) {
            Files.write(new File(dir, "local.xml").toPath(), ("<mentorLocal>" + conteudo + "</mentorLocal>").getBytes(StandardCharsets.UTF_8));
        }
    }

    public static byte[] zip(Map<String, String> arquivos) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(out)) {
            for (Map.Entry<String, String> e : arquivos.entrySet()) {
                zos.putNextEntry(new ZipEntry(e.getKey()));
                zos.write(e.getValue().getBytes(StandardCharsets.UTF_8));
                zos.closeEntry();
            }
        }
        // Read after the try, because closing the ZipOutputStream writes the central directory;
        // bytes taken earlier would not form a complete zip.
        return out.toByteArray();
    }
}
