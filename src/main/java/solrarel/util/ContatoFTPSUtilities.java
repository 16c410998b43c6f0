/*
 * Uploads and downloads single files over explicit FTPS. Each public method opens its own
 * FTPSClient, connects, checks the greeting, logs in and requests a protected data channel. It
 * then walks the remote path one '/'-separated segment at a time and streams one file in binary
 * mode before logging out. useFTP creates any missing directories before storing, while
 * downloadFileFTP only enters existing ones and takes the last segment as the remote file name.
 * The private helpers change the session's working directory, so they must run after login and
 * before the transfer; IOExceptions are rewrapped as ContatoFTPException and the client is
 * disconnected in finally.
 */
package solrarel.util;

import solrarel.exceptions.ContatoFTPException;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;
import org.apache.commons.net.util.TrustManagerUtils;

public class ContatoFTPSUtilities {

    public void useFTP(String ftpserver, String pathDirectory, String pathFileToUpload, String fileName, String username, String password) throws ContatoFTPException {
        /* implicit usa a SSL layer */
        boolean isImplicit = false;

        /* SSL, TLS, etc ... */
        String protocol = "TLS";

        FileInputStream input = null;
        // With isImplicit false the session starts in plain text and is upgraded with AUTH TLS
        // after connect.
        FTPSClient ftpClient = new FTPSClient(protocol, isImplicit);
        try {

            ftpClient.enterLocalPassiveMode();

            // Turns off the Commons Net check that the data connection goes to the same address as
            // the control connection, so a passive reply naming another host address is accepted.
            ftpClient.setRemoteVerificationEnabled(false);
            // A validating trust manager checks the server certificate, so an invalid or untrusted
            // one fails the TLS handshake inside connect and surfaces as an IOException.
            ftpClient.setTrustManager(TrustManagerUtils.getValidateServerCertificateTrustManager());
            // The certificate must also name ftpserver.
            ftpClient.setEndpointCheckingEnabled(true);

            ftpClient.connect(ftpserver);
            System.out.print(ftpClient.getReplyString());

            // Any reply outside 2xx, for example 421, closes the socket and aborts before a login
            // is attempted.
            if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
                ftpClient.disconnect();
                System.out.println("Connection refused.");
                throw new ContatoFTPException("Connection refused");
            } else {
                // login reports rejected credentials by returning false rather than throwing, so
                // the boolean is turned into an exception here.
                if (!ftpClient.login(username, password)) {
                    throw new ContatoFTPException("Login failed");
                }
                // PBSZ 0 followed by PROT P, sent after login and before any transfer, make the
                // data connections TLS-protected as well; without them only the control channel
                // would be encrypted.
                ftpClient.execPBSZ(0);
                ftpClient.execPROT("P");
                // Leaves the working directory at the last segment of pathDirectory, which is
                // where fileName is stored below.
                createDirectory(pathDirectory, ftpClient);

                ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
                System.out.println("Workdir >>" + ftpClient.printWorkingDirectory());


                // Opened only once the remote directory is ready; a missing local file raises
                // FileNotFoundException, an IOException, which is rewrapped below.
                input = new FileInputStream(pathFileToUpload);

                // Requested again after connect and login so the data connection for storeFile is
                // opened in passive mode.
                ftpClient.enterLocalPassiveMode();

                // storeFile signals a refused transfer with false, and the last server reply is
                // put into the message.
                if (!ftpClient.storeFile(fileName, input)) {
                    throw new ContatoFTPException("Upload failed: " + ftpClient.getReplyString());
                }
                ftpClient.logout();
            }
        } catch (IOException e) {
            System.out.println(ftpClient.getReplyStrings());
            e.printStackTrace();
            // Every IOException, whether from TLS, the network or the local file, gets the same
            // message; the cause is kept for diagnosis.
            throw new ContatoFTPException("Connection refused", e);
        } finally {
            try {
                // Runs on every exit, including after the early disconnect and the login or upload
                // exceptions.
                ftpClient.disconnect();
                if (input != null) {
                    input.close();
                }
            } catch (IOException ex) {
                throw new ContatoFTPException("Connection refused", ex);
            }
        }
    }

    public void downloadFileFTP(String ftpserver, String localStoreFile, String pathFileToDownload, String username, String password) throws ContatoFTPException {
        FTPSClient ftpClient = new FTPSClient("TLS", false);
        FileOutputStream output = null;
        try {
            ftpClient.setTrustManager(TrustManagerUtils.getValidateServerCertificateTrustManager());
            ftpClient.setEndpointCheckingEnabled(true);
            ftpClient.connect(ftpserver);
            System.out.print(ftpClient.getReplyString());
            ftpClient.enterLocalPassiveMode();
            if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
                ftpClient.disconnect();
                System.out.println("Connection refused.");
                throw new ContatoFTPException("Connection refused");
            } else {
                if (!ftpClient.login(username, password)) {
                    throw new ContatoFTPException("Login failed");
                }
                ftpClient.execPBSZ(0);
                ftpClient.execPROT("P");

                // Enters each directory segment relative to the login directory; a leading '/' is
                // dropped by the tokenizer, and a segment that cannot be entered throws an
                // IOException that is rewrapped below.
                changeDirectory(pathFileToDownload, ftpClient);

                // Example: for in/data/a.txt lastIndexOf gives 7 and the name is a.txt; a path
                // without '/' gives -1 + 1 = 0, so the whole string is used.
                String fileName = pathFileToDownload.substring(pathFileToDownload.lastIndexOf("/") + 1);

                ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
                System.out.println("Workdir >>" + ftpClient.printWorkingDirectory());

                // Creates or truncates localStoreFile before the transfer starts.
                output = new FileOutputStream(localStoreFile);

                if (!ftpClient.retrieveFile(fileName, output)) {
                    throw new ContatoFTPException("Download failed: " + ftpClient.getReplyString());
                }
                // Closed here so the local file is complete before logout; the close in finally
                // then repeats on a closed stream.
                output.flush();
                output.close();
                ftpClient.logout();
            }
        } catch (IOException e) {
            // Disconnect errors are ignored so that the original IOException is the one wrapped.
            if (ftpClient.isConnected()) {
                try {
                    ftpClient.disconnect();
                } catch (IOException ignored) {
                }
            }
            throw new ContatoFTPException("Connection refused", e);
        } finally {
            try {
                ftpClient.disconnect();
                if (output != null) {
                    output.close();
                }
            } catch (IOException ex) {
                throw new ContatoFTPException("Connection refused", ex);
            }
        }
    }

    /**
     * For a path a/b, enters a if it exists, otherwise makes and enters it, then does the same for
     * b inside a; segments are taken relative to the current directory even when the path starts
     * with '/'.
     */
    private void createDirectory(String pathDirectory, FTPClient ftp) throws IOException {
        StringTokenizer st = new StringTokenizer(pathDirectory, "/");
        String tk;
        ftp.printWorkingDirectory();
        while (st.hasMoreTokens()) {

            tk = st.nextToken();
            if (!ftp.changeWorkingDirectory(tk)) {
                ftp.makeDirectory(tk);
                ftp.changeWorkingDirectory(tk);
            }

        }
        ftp.printWorkingDirectory();
    }

    /**
     * Changes into every segment except the last, which is taken as the file name, and throws at a
     * segment it cannot enter.
     */
    private void changeDirectory(String pathDirectory, FTPClient ftp) throws IOException {
        StringTokenizer st = new StringTokenizer(pathDirectory, "/");
        String tk;
        while (st.hasMoreTokens()) {

            tk = st.nextToken();
            // countTokens counts the segments still to come, so for in/data/a.txt it is 2, 1 and
            // then 0, and a.txt is never entered.
            if (st.countTokens() > 0 && !ftp.changeWorkingDirectory(tk)) {
                throw new IOException("Directory not found: " + tk);
            }
        }
        ftp.printWorkingDirectory();
    }
}
