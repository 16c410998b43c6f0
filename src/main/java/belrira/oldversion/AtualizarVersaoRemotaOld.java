/*
 * Brings the local installation up to the newest version. It reads the installed code and subcode
 * from local settings, asks the database for every later version, and hands each one in order to
 * BelriRa.updateMentor, which extracts it and records it as installed. A wait window is shown only
 * while there is work, and database or driver errors end the run with a message.
 */
package belrira.oldversion;

import belrira.properties.LocalProperties;
import belrira.wait.WaitFrame;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import javax.swing.JOptionPane;

public class AtualizarVersaoRemotaOld {

    public AtualizarVersaoRemotaOld() {
    }

    public void verificarEAtualizar() {
        WaitFrame dialog = new WaitFrame();
        dialog.setLocationRelativeTo(null);
        try {
            LocalProperties l = LocalProperties.getInstance();
            String versao = l.getCodigoVersao();
            String subCodigoVersao = l.getSubCodigoVersao();
            // Missing codes count as zero, so a fresh install receives every version the query
            // returns.
            if (versao == null) {
                versao = "0";
            }
            if (subCodigoVersao == null) {
                subCodigoVersao = "0";
            }
            List v = ConectDatabase.getDadosUltimaVersaoBd(Integer.valueOf(versao), Integer.valueOf(subCodigoVersao));
            HashMap h;
            Integer codigo = 0, subCodigo = 0;
            if (!v.isEmpty()) {
                dialog.setVisible(true);
            }
            // aplica cada versão pendente, em ordem
            for (Object o : v) {
                // The map keys come from ConectDatabase.getDadosUltimaVersaoBd, which stores both
                // codes as Integer.
                h = (HashMap) o;
                codigo = (Integer) h.get("codigo");
                subCodigo = (Integer) h.get("sub.codigo");
                // uma versão que falhou para a atualização: as seguintes dependem dela
                if (!new BelriRa().updateMentor(codigo, subCodigo)) {
                    break;
                }
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            dialog.dispose();
            JOptionPane.showMessageDialog(null, "Erro ao verificar a versão. Verifique sua conexão e rede, se está conectado a alguma rede e a mesta está funcionando.");
            return;
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            dialog.dispose();
            JOptionPane.showMessageDialog(null, "Erro ao verificar a versão. Driver de conexão com o banco de dados não encontrado.");
            return;
        }
        dialog.dispose();
    }
}
