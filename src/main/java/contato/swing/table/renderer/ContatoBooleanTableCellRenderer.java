/*
 * Renders Boolean table cells as a centred checkbox whose tooltip shows the column header in bold
 * above the value.
 */
package contato.swing.table.renderer;

import com.alee.laf.checkbox.WebCheckBox;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Implementa o renderer para uma coluna do tipo Boolean
 */
public class ContatoBooleanTableCellRenderer extends DefaultTableCellRenderer {

    /**
     * One checkbox is reused for every cell, and each call sets its selection and tooltip again
     * before returning it.
     */
    JCheckBox checkBox = new WebCheckBox();

    public ContatoBooleanTableCellRenderer() {
        super();
        checkBox.setHorizontalAlignment(SwingConstants.CENTER);

    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        // A null cell is drawn unchecked, which also keeps setSelected from unboxing null.
        if (value == null) {
            value = false;
        }
        checkBox.setSelected((Boolean) value);

        TableColumn coluna = table.getColumnModel().getColumn(column);

        if (value != null) {
            checkBox.setToolTipText("<html><b>" + coluna.getHeaderValue() + "</b><br>" + value.toString() + "</html>");
        }

        return checkBox;
    }
}
