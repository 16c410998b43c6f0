/*
 * JScrollPane subclass with no behaviour of its own.
 */
package contato.swing;

import javax.swing.JScrollPane;

public class ContatoScrollPane extends JScrollPane {
}
