/*
 * Makes a fresh scratch folder under the working directory's "temp" folder, named by the current
 * time in milliseconds, and deletes files or whole folder trees depth-first.
 */
package belrira.util;

import java.io.File;
import java.util.Date;

public class UtilFile {

    public static File getTempDir() {
        File dir = new File(System.getProperty("user.dir") + File.separator + "temp");
        String time = String.valueOf(new Date().getTime());
        // Two calls within the same millisecond get the same folder back.
        dir = new File(dir.getAbsolutePath() + File.separator + time);
        dir.mkdirs();
        return dir;
    }

    public static void deleteFiles(File[] files) {
        // null when a folder can't be listed; the rest of the deletion goes on
        if (files == null) {
            return;
        }
        for (File f : files) {
            deleteFile(f);
        }
    }

    public static void deleteFile(File f) {
        // Children go first because a folder can only be deleted once it is empty.
        if (f.isDirectory()) {
            deleteFiles(f.listFiles());
        }
        f.delete();
    }
}
