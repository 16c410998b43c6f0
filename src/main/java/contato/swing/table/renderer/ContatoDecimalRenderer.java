/*
 * Renders numeric cells as right-aligned text, formatted with the formatter of the text field held
 * by the column's cell editor. The tooltip comes from the table model when the model supplies one,
 * and otherwise from the formatted text.
 */
package contato.swing.table.renderer;

import contato.swing.table.edit.ContatoTableCellEditor;
import contato.swing.table.model.ContatoTableModel;

import java.awt.Component;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;
import javax.swing.text.JTextComponent;

/**
 * Renderer para apresentar valores do tipo Decimal de maneira formatada.
 */
public class ContatoDecimalRenderer extends ContatoTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(final JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        final JLabel label = (JLabel) super.getTableCellRendererComponent(table,
                value, isSelected, hasFocus, row, column);

        // The column's own editor comes first and the table's default editor for Float is the
        // fallback; either one must be a ContatoTableCellEditor or the cast throws
        // ClassCastException.
        ContatoTableCellEditor editor = (ContatoTableCellEditor) table.getColumnModel().getColumn(column).getCellEditor();
        if (editor==null) {
            editor = (ContatoTableCellEditor) table.getDefaultEditor(Float.class);
        }
        final JTextComponent text = editor.getComponente();

        TableColumn coluna = table.getColumnModel().getColumn(column);        
        
        editor.setSaveTextField(text);

        try {
            // A Float is turned into a Double through its decimal string, so 0.1f formats as 0.1
            // and not as the widened 0.10000000149011612.
            if ((value != null) && (value instanceof Float)) {
                label.setText(((JFormattedTextField) text).getFormatter().valueToString(new Double(value.toString())));
            } else if ((value != null) && !value.getClass().equals(Object[].class)) {
                label.setText(((JFormattedTextField) text).getFormatter().valueToString(value));
            } else {
                label.setText("");
            }
        } catch (Throwable ex) {
            label.setText(text.getText());
            Logger.getLogger(ContatoDecimalRenderer.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        String toolTip = null;
        // Only a ContatoTableModel can supply a per-cell tooltip.
        if (table.getModel() instanceof ContatoTableModel){
            ContatoTableModel model = (ContatoTableModel) table.getModel();
            toolTip = model.getToolTipText(row, column);
        }
        
        // With no tooltip from the model, the formatted cell text is repeated in the tooltip.
        if (toolTip==null) {
            toolTip = label.getText();
        }
        
        super.setToolTipText("<html><b>"+coluna.getHeaderValue()+"</b><br>" + toolTip + "</html>");
        label.setHorizontalAlignment(SwingConstants.RIGHT);

        return label;
    }

}
