/*
 * JPanel whose no-argument constructor defaults to GridBagLayout; the other constructor takes any
 * layout.
 */
package contato.swing;

import java.awt.GridBagLayout;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class ContatoPanel extends JPanel {

    public ContatoPanel() {
        super(new GridBagLayout());
    }

    public ContatoPanel(LayoutManager layout) {
        super(layout);
    }
}
