/*
 * JLabel subclass with no behaviour of its own.
 */
package contato.swing;

import javax.swing.JLabel;

public class ContatoLabel extends JLabel {
}
