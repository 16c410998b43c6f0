package belrira.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Makes one timestamped zip of a database file. The copy holds a single entry named after the
 * source file.
 */
public class UtilBackupDatabase {
    private int TAMANHO_BUFFER = 4096;

    /**
     * Copia o banco para a pasta backup onde está o banco com o nome do banco +
     * a data e hora do backup.
     */
    public void copiarBancoDeDados(String banco) throws Exception {
        File f = new File(banco);
        if (f.exists()) {
            try {
                String name = f.getName();
                name = name.replace(".", "_");
                // Dots in the file name become underscores, so "dados.fdb" in /srv gives
                // /srv/backup/dados_fdb plus a timestamp and ".zip".
                String to = f.getParent() + "/backup/" + name;
                Date date = new Date();
                // "HH" is the 24-hour clock, so backups taken twelve hours apart on the same day
                // get different names.
                SimpleDateFormat s = new SimpleDateFormat("_dd_MM_yyyy_HH_mm_ss");
                File out = new File(to + s.format(date) + ".zip");
                // Creates the backup folder if it is missing. Without it, opening the
                // FileOutputStream would fail.
                out.getParentFile().mkdirs();
                ziparBD(out, f);
            } catch (Throwable ex) {
                ex.printStackTrace();
                // Any failure, Errors included, becomes one generic message that cancels the
                // update. The cause is seen only in the printed stack trace.
                throw new Exception("Atualização cancelada! Erro ao efetuar backup.");
            }
        } else {
            throw new Exception("Erro ao efetuar backup, Arquivo não encontrado " + f.getAbsolutePath() + ". Faça o backup manualmente e desmarque a opção \"Gerar backup\" em configurações.");
        }
    }

    public void ziparBD(File out, File f) throws FileNotFoundException, IOException {
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(out))) {
            ZipEntry entrada = new ZipEntry(f.getName());
            zos.putNextEntry(entrada);

            // DEFLATED is already the default method for ZipOutputStream.
            zos.setMethod(ZipOutputStream.DEFLATED);
            try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(f), TAMANHO_BUFFER)) {
                int bytesLidos = 0;
                byte[] buffer = new byte[TAMANHO_BUFFER];
                // read returns -1 only at end of file. Each pass writes just the bytesLidos bytes
                // actually read, so a short last block adds no stale buffer data.
                while ((bytesLidos = bis.read(buffer, 0, TAMANHO_BUFFER)) != -1) {
                    zos.write(buffer, 0, bytesLidos);
                }
            }
            // Both streams are closed on every path, an exception while copying included.
            zos.closeEntry();
            zos.flush();
            zos.finish();
        }
    }
}
