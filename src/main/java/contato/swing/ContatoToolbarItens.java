package contato.swing;

import java.awt.Component;

import javax.swing.JToolBar;

/**
 * Barra de ferramentas de um cadastro. Os ContatoButton sem "ACCESS" são os botões de navegação,
 * habilitados somente no estado 0.
 */
public class ContatoToolbarItens extends JToolBar {

    /**
     * The default 0 keeps navigation enabled until setState changes it.
     */
    private int state;

    public void setState(int state) {
        this.state = state;
    }

    public void manageItemNavigationButtons() {
        manageItemNavigationButtons(state);
    }

    public void manageItemNavigationButtons(int state) {
        for (Component c : getComponents()) {
            // Any setter, including -10, sets "ACCESS", so that button is left out of navigation
            // handling.
            if (c instanceof ContatoButton && ((ContatoButton) c).getClientProperty("ACCESS") == null) {
                c.setEnabled(state == 0);
            }
        }
    }
}
