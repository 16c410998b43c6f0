package contato.swing.table.model;

import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.table.DefaultTableModel;

/**
 * Modelo de tabela que pode ficar somente leitura, dar o tooltip de uma célula e trocar duas
 * células arrastadas.
 */
public class ContatoTableModel extends DefaultTableModel {

    private boolean readOnly;

    public ContatoTableModel() {
    }

    public ContatoTableModel(Object[] columnNames, int rowCount) {
        super(columnNames, rowCount);
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // readOnly can only narrow editing. When false, DefaultTableModel's rule applies, which
        // allows every cell.
        return !readOnly && super.isCellEditable(row, column);
    }

    /**
     * Tooltip de uma célula; null usa o texto mostrado. As subclasses dão o seu.
     */
    public String getToolTipText(int row, int column) {
        return null;
    }

    /**
     * A célula arrastada (índices do modelo) troca de valor com a célula solta (índices da vista).
     */
    public boolean dragAndDropCell(JTable table, TransferHandler.TransferSupport info, int rowDrag, int columnDrag, int rowDrop, int columnDrop) {
        // Only the drop row and column are checked, and the row is checked against the view's row
        // count. The drag indexes are used as given.
        if (rowDrop < 0 || rowDrop >= table.getRowCount() || columnDrop < 0) {
            return false;
        }
        // Sorting and moved columns make view indexes differ from model indexes.
        int row = table.convertRowIndexToModel(rowDrop);
        int column = table.convertColumnIndexToModel(columnDrop);
        // The dragged value is kept before it is overwritten. Dropping a cell onto itself leaves
        // it unchanged.
        Object drag = getValueAt(rowDrag, columnDrag);
        setValueAt(getValueAt(row, column), rowDrag, columnDrag);
        setValueAt(drag, row, column);
        return true;
    }
}
