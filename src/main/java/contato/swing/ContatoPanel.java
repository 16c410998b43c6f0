package contato.swing;

import java.awt.LayoutManager;

import javax.swing.JPanel;

public class ContatoPanel extends JPanel {

    public ContatoPanel() {
    }

    public ContatoPanel(LayoutManager layout) {
        super(layout);
    }
}
