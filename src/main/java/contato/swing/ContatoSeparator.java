/*
 * JSeparator subclass with no behaviour of its own.
 */
package contato.swing;

import javax.swing.JSeparator;

public class ContatoSeparator extends JSeparator {
}
