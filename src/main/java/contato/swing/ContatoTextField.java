/*
 * JTextField subclass with no behaviour of its own.
 */
package contato.swing;

import javax.swing.JTextField;

public class ContatoTextField extends JTextField {
}
