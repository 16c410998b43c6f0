/*
 * Raw DefaultListModel subclass with no behaviour of its own.
 */
package contato.swing.list;

import javax.swing.DefaultListModel;

public class ContatoListModel extends DefaultListModel {
}
