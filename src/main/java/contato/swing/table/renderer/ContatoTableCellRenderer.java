/*
 * DefaultTableCellRenderer subclass with no behaviour of its own.
 */
package contato.swing.table.renderer;

import javax.swing.table.DefaultTableCellRenderer;

public class ContatoTableCellRenderer extends DefaultTableCellRenderer {
}
