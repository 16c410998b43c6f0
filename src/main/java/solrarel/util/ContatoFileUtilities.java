/*
 * Static, stateless helpers for local files: copying a file or stream, resolving the directory the
 * process runs in, deleting a file, and testing read and write permission on a path, all through
 * java.io.File and streams.
 */
package solrarel.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.log4j.Logger;

public class ContatoFileUtilities {
    
    public static void copyFile(File source, File destination) throws IOException {
        // The source is closed even when the destination cannot be opened.
        try (InputStream in = new FileInputStream(source)) {
            // The output stream is opened inside the try, and the stream overload closes it
            // together with the input.
            copyFile(in, new FileOutputStream(destination));
        }
    }

    public static void copyFile(InputStream in, OutputStream out)
            throws IOException {
        byte[] buf = new byte[1024];
        int len;
        // Copies in 1024-byte chunks until read returns -1; both streams are closed on every path.
        try (InputStream i = in; OutputStream o = out) {
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }
    
    public static String getCurrentDirectory() {
        String path=null;
        try {
            // The canonical form of "." is the absolute working directory with . and .. resolved;
            // on IOException the error is logged and null is returned.
            path = new File(".").getCanonicalPath();  
        } catch (IOException ex) {
            Logger.getLogger(ContatoFileUtilities.class).error(ex.getMessage(), ex);
        }              
        return path;
    }
    
    
    public static void removeFile(String filePath) {
        File file = new File(filePath);
        // The boolean from delete is discarded, so a missing or undeletable file produces no
        // error.
        file.delete();        
    }
    
    
    public static Boolean hasWritePermission(String directory) {
        File file = new File(directory);
        // canWrite is false for a path that does not exist, so a missing directory reports no
        // permission; the read checks behave the same way.
        if(file.canWrite()) {
            return  true;
        }else {
            return false;
        }
    }
    
    public static Boolean hasWritePermission(File directory) {
       
        if(directory.canWrite()) {
            return  true;
        }else {
            return false;
        }
    }
    
    public static Boolean hasReadPermission(String directory) {
        File file = new File(directory);
        if(file.canRead()) {
            return  true;
        }else {
            return false;
        }
    }
    
    public static Boolean hasReadPermission(File directory) {
        if(directory.canRead()) {
            return  true;
        }else {
            return false;
        }
    }
    
    
    public static Boolean hasReadWritePermission(File directory) {
        // Both checks must pass; a missing path already fails the read check.
        if(hasReadPermission(directory) && hasWritePermission(directory) ) {
            return true;
        }else {
            return false;
        }
    }
    
    public static Boolean hasReadWritePermission(String directory) {
        if(hasReadPermission(directory) && hasWritePermission(directory) ) {
            return true;
        }else {
            return false;
        }
    }
    
}
