/*
 * Shows an error in a message dialog in graphical mode, otherwise prints it to standard output.
 */
package belrira.gui;

import belrira.Main;

import javax.swing.JOptionPane;

public class DialogsHelperFrame {

    public static void showError(String msg) {
        if (Main.graphical) {
            JOptionPane.showMessageDialog(null, msg);
        } else {
            System.out.println(msg);
        }
    }

}
