/*
 * Cell editor over a JFormattedTextField. Editing starts by setting the field's value from the
 * cell, and the value returned to the table comes from saveTextField. For a formatted field the
 * typed text is committed and the parsed value returned; for any other text component the plain
 * text is returned.
 */
package contato.swing.table.edit;

import java.awt.Component;
import java.text.ParseException;

import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

/**
 * Editor de célula sobre um campo formatado; devolve o valor do campo, não o seu texto.
 */
public class ContatoTableCellEditor extends DefaultCellEditor {

    private final JFormattedTextField componente;
    /**
     * saveTextField starts as the edited field, but setSaveTextField can make another component
     * the source of the saved value.
     */
    private JTextComponent saveTextField;

    public ContatoTableCellEditor(JFormattedTextField componente) {
        super(componente);
        this.componente = componente;
        this.saveTextField = componente;
    }

    public JTextComponent getComponente() {
        return componente;
    }

    public void setSaveTextField(JTextComponent saveTextField) {
        this.saveTextField = saveTextField;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // setValue is used rather than setText so the formatter renders the cell value, for
        // example a Float with its configured decimals.
        componente.setValue(value);
        return componente;
    }

    @Override
    public Object getCellEditorValue() {
        if (saveTextField instanceof JFormattedTextField) {
            JFormattedTextField field = (JFormattedTextField) saveTextField;
            try {
                // commitEdit parses the typed text into the value. If parsing fails the exception
                // is swallowed and the field's last valid value is returned, which is at least the
                // value set when editing began.
                field.commitEdit();
            } catch (ParseException ex) {
            }
            return field.getValue();
        }
        return saveTextField.getText();
    }
}
