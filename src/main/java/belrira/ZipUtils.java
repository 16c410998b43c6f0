/*
 * Extracts a zip archive into a destination folder, streaming each entry straight from the
 * ZipInputStream into its file and keeping the entry's folder structure.
 */
package belrira;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * Grava cada entrada do zip dentro de destino, criando as pastas.
     */
    public void extrairZip(File zip, File destino) throws IOException {
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(destino, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // Parent folders are created for every file, because an archive may list files
                    // without separate directory entries.
                    out.getParentFile().mkdirs();
                    // Files.copy reads only the current entry from zis and overwrites an existing
                    // file.
                    Files.copy(zis, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
