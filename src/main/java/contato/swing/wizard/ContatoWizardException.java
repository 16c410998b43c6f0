/*
 * Checked exception that WizardInterface steps may throw when closing or showing a panel.
 */
package contato.swing.wizard;

public class ContatoWizardException extends Exception {

    public ContatoWizardException(String msg) {
        super(msg);
    }
}
