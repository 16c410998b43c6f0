/*
 * Each test starts an FTP server rooted in a temporary folder, with one user who may write and one
 * who may only read. It uploads 70000 random bytes with ContatoFTPUtilities or
 * ContatoFTPSUtilities into a nested folder and compares the server's copy. It then downloads the
 * file back and expects each kind of refusal to surface as ContatoFTPException. A ftplet records
 * for every download whether the session and its data connection were secure. For FTPS, keytool
 * builds a keystore with two certificates that also serves as the JVM trust store. A second server
 * using the certificate made for another host is then expected to be refused.
 */
package solrarel.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import solrarel.exceptions.ContatoFTPException;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfigurationFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Upload and download through an in-process FTP server on 127.0.0.1:21, the port the code uses;
 * FTPS downloads must cross over TLS.
 */
class ContatoFTPTest {

    /**
     * A fresh temporary folder per test, holding the server root, the local files and the
     * keystore.
     */
    @TempDir
    File dir;

    /** For each download, whether its control and data connections were over TLS. */
    private final List<Boolean> downloadsSeguros = new ArrayList<>();

    private FtpServer start(File root, File keystore, String alias) throws Exception {
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(21);
        // With a keystore, the listener offers explicit TLS (implicit SSL off): clients connect in
        // plain text and upgrade the session. Without one, the server speaks plain FTP only.
        if (keystore != null) {
            SslConfigurationFactory ssl = new SslConfigurationFactory();
            ssl.setKeystoreFile(keystore);
            ssl.setKeystorePassword("senha123");
            ssl.setKeyAlias(alias);
            listener.setSslConfiguration(ssl.createSslConfiguration());
            listener.setImplicitSsl(false);
        }
        FtpServerFactory factory = new FtpServerFactory();
        factory.addListener("default", listener.createListener());
        factory.setFtplets(new HashMap<>(Collections.singletonMap("registro", new DefaultFtplet() {
            @Override
            public FtpletResult onDownloadStart(FtpSession session, FtpRequest request) {
                // Records true only when both the control session and the data connection are
                // secure.
                downloadsSeguros.add(session.isSecure() && session.getDataConnection().isSecure());
                return FtpletResult.DEFAULT;
            }
        })));
        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        for (String name : new String[]{"usuario", "leitor"}) {
            BaseUser user = new BaseUser();
            user.setName(name);
            user.setPassword("senha");
            user.setHomeDirectory(root.getAbsolutePath());
            // Only usuario gets WritePermission; leitor can log in and read but is refused any
            // upload.
            if (name.equals("usuario")) {
                user.setAuthorities(Collections.singletonList(new WritePermission()));
            }
            users.save(user);
        }
        factory.setUserManager(users);
        FtpServer server = factory.createServer();
        server.start();
        return server;
    }

    /** Uploads into a new folder, checks the server's copy and downloads it back. */
    private void uploadAndDownload(boolean ftps, File keystore) throws Exception {
        File root = new File(dir, "servidor");
        root.mkdirs();
        // A fixed seed gives the same 70000 bytes on every run.
        byte[] dados = new byte[70000];
        new java.util.Random(1).nextBytes(dados);
        File local = new File(dir, "local.bin");
        Files.write(local.toPath(), dados);
        File baixado = new File(dir, "baixado.bin");
        FtpServer server = start(root, keystore, "ftp");
        try {
            // pasta/sub does not exist yet, so the upload is expected to create both levels before
            // storing arquivo.bin.
            upload(ftps, "pasta/sub", local, "usuario", "senha");
            assertArrayEquals(dados, Files.readAllBytes(new File(root, "pasta/sub/arquivo.bin").toPath()));
            download(ftps, baixado, "pasta/sub/arquivo.bin");
            assertArrayEquals(dados, Files.readAllBytes(baixado.toPath()));
            // Exactly one download has happened so far, and its security matches the mode: true
            // for FTPS, false for plain FTP.
            assertEquals(Collections.singletonList(ftps), downloadsSeguros);

            // Every refusal reaches the caller: a bad password, no right to write, a missing file
            // and a missing folder (whose file name stands in the root).
            assertEquals("Login failed", assertThrows(ContatoFTPException.class, () -> upload(ftps, "pasta", local, "usuario", "errada")).getMessage());
            assertThrows(ContatoFTPException.class, () -> upload(ftps, "pasta", local, "leitor", "senha"));
            assertThrows(ContatoFTPException.class, () -> download(ftps, baixado, "pasta/falta.bin"));
            Files.write(new File(root, "raiz.bin").toPath(), dados);
            // raiz.bin exists at the root, but the path names folders that do not exist, so the
            // download must fail rather than fetch the root file.
            assertThrows(ContatoFTPException.class, () -> download(ftps, baixado, "nao/existe/raiz.bin"));
        } finally {
            server.stop();
        }
    }

    private static void upload(boolean ftps, String pasta, File local, String usuario, String senha) throws ContatoFTPException {
        if (ftps) {
            new ContatoFTPSUtilities().useFTP("127.0.0.1", pasta, local.getAbsolutePath(), "arquivo.bin", usuario, senha);
        } else {
            new ContatoFTPUtilities().useFTP("127.0.0.1", pasta, local.getAbsolutePath(), "arquivo.bin", usuario, senha);
        }
    }

    private static void download(boolean ftps, File local, String caminho) throws ContatoFTPException {
        if (ftps) {
            new ContatoFTPSUtilities().downloadFileFTP("127.0.0.1", local.getAbsolutePath(), caminho, "usuario", "senha");
        } else {
            new ContatoFTPUtilities().downloadFileFTP("127.0.0.1", local.getAbsolutePath(), caminho, "usuario", "senha");
        }
    }

    private static void keytool(File keystore, String alias, String host, String san) throws Exception {
        // Runs the JDK's keytool to add an RSA key pair, valid for two days, to a PKCS12 store
        // with the given common name and subject alternative names. A non-zero exit fails the
        // test.
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", alias, "-keyalg", "RSA", "-keystore", keystore.getPath(), "-storetype", "PKCS12",
                "-storepass", "senha123", "-keypass", "senha123", "-dname", "CN=" + host, "-validity", "2",
                "-ext", "SAN=" + san).inheritIO().start();
        assertEquals(0, keytool.waitFor());
    }

    @Test
    void ftpUploadsIntoNewFolderDownloadsBackAndReportsRefusal() throws Exception {
        // uploadAndDownload stops its server, so the following upload is expected to fail with
        // "Connection refused" and the download to fail as well.
        uploadAndDownload(false, null);
        ContatoFTPException ex = assertThrows(ContatoFTPException.class,
                () -> new ContatoFTPUtilities().useFTP("127.0.0.1", "pasta", new File(dir, "local.bin").getAbsolutePath(), "x", "usuario", "senha"));
        assertEquals("Connection refused", ex.getMessage());
        assertThrows(ContatoFTPException.class,
                () -> new ContatoFTPUtilities().downloadFileFTP("127.0.0.1", new File(dir, "x").getAbsolutePath(), "pasta/x", "usuario", "senha"));
    }

    @Test
    void ftpsUploadsAndDownloadsOverExplicitTls() throws Exception {
        File keystore = new File(dir, "servidor.p12");
        keytool(keystore, "ftp", "localhost", "ip:127.0.0.1,dns:localhost");
        keytool(keystore, "outro", "outro", "dns:outro");
        // The keystore doubles as the trust store, so both certificates are trusted and only the
        // host name check can refuse one.
        System.setProperty("javax.net.ssl.trustStore", keystore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "senha123");
        uploadAndDownload(true, keystore);
        // A trusted certificate issued for another host is refused.
        FtpServer server = start(new File(dir, "servidor"), keystore, "outro");
        try {
            assertThrows(ContatoFTPException.class, () -> upload(true, "pasta", new File(dir, "local.bin"), "usuario", "senha"));
        } finally {
            server.stop();
        }
        // With that server stopped again, an FTPS upload has no server to reach and must also end
        // in ContatoFTPException.
        assertThrows(ContatoFTPException.class,
                () -> new ContatoFTPSUtilities().useFTP("127.0.0.1", "pasta", keystore.getPath(), "x", "usuario", "senha"));
    }
}
