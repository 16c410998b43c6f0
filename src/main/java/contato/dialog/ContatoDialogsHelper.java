/*
 * Static helpers that show modal error and information dialogs with Portuguese titles and no
 * parent window.
 */
package contato.dialog;

import javax.swing.JOptionPane;

/**
 * Mensagens de erro e de informação da biblioteca.
 */
public class ContatoDialogsHelper {

    public static void showError(String msg) {
        JOptionPane.showMessageDialog(null, msg, "Erro", JOptionPane.ERROR_MESSAGE);
    }

    public static void showInfo(String msg) {
        JOptionPane.showMessageDialog(null, msg, "Informação", JOptionPane.INFORMATION_MESSAGE);
    }
}
