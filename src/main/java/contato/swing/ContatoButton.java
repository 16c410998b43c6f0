package contato.swing;

import contato.interfaces.ContatoControllerComponent;

import javax.swing.JButton;

/**
 * Botão controlado pelo "ACCESS"; sem ele, numa barra de ferramentas, é um botão de navegação.
 */
public class ContatoButton extends JButton implements ContatoControllerComponent {

    public ContatoButton() {
        // Not focusable, so clicking it leaves the focus on the field being edited. No "ACCESS" is
        // set here, so a new button counts as navigation in a toolbar.
        setFocusable(false);
    }

    @Override
    public void setReadOnly() {
        putClientProperty("ACCESS", 0);
    }

    @Override
    public void setReadWrite() {
        putClientProperty("ACCESS", 1);
    }

    @Override
    public void setReadWriteDontUpdate() {
        putClientProperty("ACCESS", 2);
    }

    @Override
    public void setDontController() {
        putClientProperty("ACCESS", -10);
    }
}
