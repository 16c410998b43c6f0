/*
 * Chooses between updating the database and updating the client, based on the tipo.sistema value
 * read through LocalProperties. In database mode the database file is backed up first. Each
 * pending version package is then applied in ascending code order: it is unzipped into a temp dir,
 * its SQL is read and run, failing queries are reported, the version is recorded and the temp dir
 * is deleted. In client mode the remote-version updater runs first, and only then is the class
 * named by args[0] started through BelriRa with "main".
 */
package belrira;

import belrira.banco.ConectToDatabase;
import belrira.constants.ConstantsAtualizador;
import belrira.gui.DialogsHelperFrame;
import belrira.model.VOQuerySQL;
import belrira.oldversion.AtualizarVersaoRemotaOld;
import belrira.oldversion.BelriRa;
import belrira.properties.LocalProperties;
import belrira.util.UtilBackupDatabase;
import belrira.util.UtilFile;
import belrira.util.UtilReadQueriesFromFile;
import belrira.wait.WaitFrame;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Início do atualizador: atualiza o banco de dados (tipo.sistema 0 no local.xml) ou o cliente, e
 * depois inicia a classe passada como primeiro argumento.
 */
public class Main {

    /**
     * Com tela, as mensagens são diálogos; sem tela, vão para a saída padrão.
     */
    public static boolean graphical = !GraphicsEnvironment.isHeadless();

    public static void main(String[] args) {
        String tipo = LocalProperties.getInstance().getTipoSistema();
        // A null tipo takes the client path. The text is trimmed before parsing, and non-numeric
        // text makes parseInt throw NumberFormatException.
        if (tipo != null && Integer.parseInt(tipo.trim()) == ConstantsAtualizador.TIPO_APP_BANCO) {
            atualizarBanco();
        } else {
            new AtualizarVersaoRemotaOld().verificarEAtualizar();
            if (args.length > 0) {
                new BelriRa().executar(args[0], "main");
            }
        }
    }

    /**
     * Faz o backup do banco e aplica, em ordem, cada pacote do local.xml acima da versão do banco.
     */
    private static void atualizarBanco() {
        LocalProperties local = LocalProperties.getInstance();
        // Headless runs get no wait frame, so every later use checks for null.
        WaitFrame wait = graphical ? new WaitFrame() : null;
        try {
            if (wait != null) {
                wait.setLocationRelativeTo(null);
                wait.setVisible(true);
            }
            // The backup is taken before any query of any package runs.
            new UtilBackupDatabase().copiarBancoDeDados(ConectToDatabase.getPathFromBD());
            Integer versaoAtual = ConectToDatabase.getVersaoAtualBD();
            List<HashMap> versoes = local.getVersoesLocaisToUpdate();
            // Sorting by the numeric value puts "10" after "9". A code that is not an integer
            // string makes valueOf throw, which the outer catch reports.
            versoes.sort(Comparator.comparing(v -> Integer.valueOf((String) v.get("codigo"))));
            for (HashMap versao : versoes) {
                Integer codigo = Integer.valueOf((String) versao.get("codigo"));
                // Packages at or below the version already in the database are skipped, so a rerun
                // applies only newer ones.
                if (codigo <= versaoAtual) {
                    continue;
                }
                String descricao = (String) versao.get("descricao");
                if (wait != null) {
                    wait.updateText("Aplicando a versão " + codigo + ": " + descricao);
                }
                File temp = UtilFile.getTempDir();
                new ZipUtils().extrairZip(new File((String) versao.get("arquivo")), temp);
                List<VOQuerySQL> queries = new UtilReadQueriesFromFile().getQueriesSQL(temp.listFiles());
                // All queries of a package run before any status is checked. A failed query shows
                // an error dialog, but the loop goes on and the version is still inserted.
                ConectToDatabase.runManyQueries(queries);
                for (VOQuerySQL q : queries) {
                    if (q.getStatus() == ConstantsAtualizador.QUERY_ERROR) {
                        DialogsHelperFrame.showError("Erro na query:\n" + q.getQuery() + "\n" + q.getQueryErrorMessage());
                    }
                }
                ConectToDatabase.insertVersion(codigo, descricao);
                UtilFile.deleteFile(temp);
            }
            // The versions are cleared only after every package has been applied; any exception
            // jumps past this line.
            local.clearVersions(System.getProperty("user.dir"));
        } catch (Exception ex) {
            ex.printStackTrace();
            DialogsHelperFrame.showError(ex.getMessage());
        } finally {
            // The finally block closes the wait frame on both success and failure.
            if (wait != null) {
                wait.dispose();
            }
        }
    }
}
