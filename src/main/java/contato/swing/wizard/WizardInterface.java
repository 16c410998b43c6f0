package contato.swing.wizard;

import java.awt.Component;
import java.util.HashMap;

/**
 * Um passo do WizardPanel; quem usa o wizard implementa os passos.
 */
public interface WizardInterface {

    /**
     * Moving back and moving forward are checked separately, so going back can be allowed while
     * the step's data is incomplete.
     */
    boolean isValidPrior();

    boolean isValidNext();

    /**
     * @param code 0 voltando, 1 avançando
     * @return dados passados ao próximo passo mostrado
     */
    HashMap closePanel(int code) throws ContatoWizardException;

    /**
     * @param code 0 voltando, 1 avançando, 2 abrindo o wizard
     */
    void showPanel(HashMap data, int code) throws ContatoWizardException;

    /**
     * Data travels between steps in a raw HashMap, so the steps themselves agree on keys and value
     * types.
     */
    Component getViewComponent();
}
