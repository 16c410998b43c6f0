/*
 * Applies one version by reading its zip file from the versions database, writing it to a
 * temporary file and extracting it into the working directory, then records the version codes in
 * local settings. Each caught failure shows a message and returns false so the caller stops. A
 * separate helper runs a named static method by reflection.
 */
package belrira.oldversion;

import belrira.ZipUtils;
import belrira.banco.ConectToDatabase;
import belrira.properties.LocalProperties;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class BelriRa {

    /**
     * @return false quando a versão não pôde ser aplicada, para que as seguintes não passem à frente.
     */
    public boolean updateMentor(Integer versaoToUp, Integer subCodigo) {
        try (Connection con = ConectToDatabase.openConectionBD(belrira.banco.URLDatabaseUtil.getURLVersoes())) {
            PreparedStatement p = con.prepareStatement("select ARQUIVO_CLIENTE v from versoes v where v.codigo=? and v.sub_codigo=?");
            p.setInt(1, versaoToUp);
            p.setInt(2, subCodigo);
            ResultSet r = p.executeQuery();
            byte[] blob = null;
            // If several rows match, the bytes of the last one are kept; with no row, blob stays
            // null.
            while (r.next()) {
                Blob blobArquivo = r.getBlob(1);
                blob = blobArquivo.getBytes(1, (int) blobArquivo.length());
            }
            // With no file to apply, nothing is extracted or recorded, yet true is returned so the
            // caller moves on to the next version.
            if (blob != null && blob.length > 0) {
                // The bytes go to a temporary file and are extracted before either code is saved,
                // so local.xml records a version only after extraction has returned; code and
                // subcode are then saved as two separate rewrites of the file.
                File temp = File.createTempFile("mentorupdate", ".zip");
                try (FileOutputStream fos = new FileOutputStream(temp)) {
                    fos.write(blob);
                    fos.flush();
                }
                //executar update mentor.
                new ZipUtils().extrairZip(temp, new File(System.getProperty("user.dir")));
                //Finalizar update
                LocalProperties.getInstance().setCodigoVersao(versaoToUp);
                LocalProperties.getInstance().setSubCodigoVersao(subCodigo);
            }
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao atualizar seu sistema.\n*Erro ao ler o arquivo da versão.\n*O mentor ou outro arquivo utilizado pelo mentor está aberto.");
            return false;
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao verificar a versão.");
            return false;
        } catch (SQLException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao verificar a versão e/ou conectar ao banco de dados. Tente:"
                    + "\n*Verifique sua rede;"
                    + "\n*Reconfigure o servidor através do aplicativo configuração do servidor.");
            return false;
        }
    }

    public void executar(String classe, String metodo) {
        try {
            Class clazz = Class.forName(classe);
            String[] args = new String[0];

            // getDeclaredMethod finds only a method declared in that class itself whose single
            // parameter is String[], as a main method has.
            Method metodoExecutar = clazz.getDeclaredMethod(metodo, String[].class);
            // The class object is passed as receiver, which invoke ignores for a static method;
            // wrapping args in Object[] makes the empty array the one argument instead of having
            // it spread as varargs.
            metodoExecutar.invoke(clazz, new Object[]{args});
        } catch (Throwable ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao executar o aplicativo!");
        }
    }
}
