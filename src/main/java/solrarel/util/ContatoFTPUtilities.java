/*
 * Plain-FTP counterpart of the FTPS helpers: uploads a local file into a remote directory that is
 * created as needed, or downloads a remote path to a local file. Each public method owns one
 * FTPClient for the call. It connects, checks the greeting, logs in, positions the working
 * directory with a private helper, switches to binary, transfers and logs out. The helpers must
 * run after login because they change and create directories on the live session. IOExceptions
 * become ContatoFTPException, and the client is disconnected in finally.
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

public class ContatoFTPUtilities {

    public void useFTP(String ftpserver, String pathDirectory, String pathFileToUpload, String fileName, String username, String password) throws ContatoFTPException {
        FTPClient ftpClient = new FTPClient();
        FileInputStream input = null;
        try {
            // FTP.DEFAULT_PORT is 21, the same port the single-argument connect in downloadFileFTP
            // uses.
            ftpClient.connect(ftpserver, FTP.DEFAULT_PORT);
            System.out.print(ftpClient.getReplyString());

            // A greeting outside 2xx closes the socket and aborts before login.
            if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
                ftpClient.disconnect();
                System.out.println("Connection refused.");
                throw new ContatoFTPException("Connection refused");
            } else {
                // Passive mode is set only after the connect reply is accepted and before login.
                ftpClient.enterLocalPassiveMode();
                // login reports bad credentials with false, not an exception, hence the explicit
                // throw.
                if (!ftpClient.login(username, password)) {
                    throw new ContatoFTPException("Login failed");
                }
                // Leaves the working directory at the last segment of pathDirectory; an empty
                // pathDirectory yields no segments, so the file is stored in the login directory.
                createDirectory(pathDirectory, ftpClient);

                // Binary type sends the bytes unchanged, whereas the default ASCII type may
                // rewrite line endings.
                ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
                System.out.println("Workdir >>" + ftpClient.printWorkingDirectory());


                // A missing local file throws FileNotFoundException, which is caught below as an
                // IOException.
                input = new FileInputStream(pathFileToUpload);
                // storeFile returns false when the server refuses the transfer; its last reply
                // goes into the message.
                if (!ftpClient.storeFile(fileName, input)) {
                    throw new ContatoFTPException("Upload failed: " + ftpClient.getReplyString());
                }
                ftpClient.logout();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Closed before wrapping, so the disconnect in finally runs on a client that is
            // already closed.
            if (ftpClient.isConnected()) {
                try {
                    ftpClient.disconnect();
                } catch (IOException ignored) {
                }
            }
            // All IOExceptions share this message; the cause carries the detail.
            throw new ContatoFTPException("Connection refused", e);
        } finally {
            try {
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
        FTPClient ftpClient = new FTPClient();
        FileOutputStream output = null;
        try {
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

                // For /out/report.csv the tokenizer drops the leading '/', so out is entered
                // relative to the login directory and report.csv is left for the transfer.
                changeDirectory(pathFileToDownload, ftpClient);

                // Example: out/report.csv gives index 3 and name report.csv; without any '/' the
                // index becomes 0 and the whole string is the name.
                String fileName = pathFileToDownload.substring(pathFileToDownload.lastIndexOf("/") + 1);

                ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
                System.out.println("Workdir >>" + ftpClient.printWorkingDirectory());

                output = new FileOutputStream(localStoreFile);

                // On failure localStoreFile is still created, possibly empty.
                if (!ftpClient.retrieveFile(fileName, output)) {
                    throw new ContatoFTPException("Download failed: " + ftpClient.getReplyString());
                }
                // Flushed and closed before logout so the local copy is complete; finally closes
                // it again without effect.
                output.flush();
                output.close();
                ftpClient.logout();
            }
        } catch (IOException e) {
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
     * For a path x/y, enters x or makes and enters it, then does the same for y inside x, so the
     * session ends in the deepest segment; a leading '/' is dropped, so the path is relative to
     * the current directory.
     */
    private void createDirectory(String pathDirectory, FTPClient ftp) throws IOException {
         StringTokenizer st = new StringTokenizer(pathDirectory, "/");       
        String tk;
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
     * countTokens() > 0 skips the final segment, which the caller uses as the file name; a segment
     * that cannot be entered throws.
     */
    private void changeDirectory(String pathDirectory, FTPClient ftp) throws IOException {

        StringTokenizer st = new StringTokenizer(pathDirectory, "/");
        String tk;
        while (st.hasMoreTokens()) {

            tk = st.nextToken();
            // The remaining-token count is 0 only for the last segment, so for a/b/c.txt the
            // directories a and b are entered and c.txt is skipped.
            if (st.countTokens() > 0 && !ftp.changeWorkingDirectory(tk)) {
                throw new IOException("Directory not found: " + tk);
            }

        }
        ftp.printWorkingDirectory();
    }
}
