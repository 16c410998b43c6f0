/*
 * Callbacks for a wizard's life: opening, moving forward or back to an index, finishing and
 * cancelling.
 */
package contato.swing.wizard;

/**
 * Ouve a navegação de um WizardPanel.
 */
public interface WizardListener {

    void openWizard(WizardInterface wizard);

    void goNext(WizardInterface wizard, int index);

    void goPrevious(WizardInterface wizard, int index);

    void endWizard(WizardInterface wizard);

    void cancelWizard(WizardInterface wizard);
}
