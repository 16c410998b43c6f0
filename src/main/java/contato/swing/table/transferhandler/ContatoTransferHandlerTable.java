/*
 * Lets a user drag one table cell onto another cell of the same table. The drag carries the model
 * row and column of the selected cell as a pair of Integers. On drop, the source and target
 * coordinates go to the table's ContatoTableModel, whose answer decides whether the drop succeeds.
 * While dragging, the cursor shows whether a drop is allowed, and it is reset when the drop or the
 * export ends.
 */
package contato.swing.table.transferhandler;

import contato.swing.table.model.ContatoTableModel;

import java.awt.Cursor;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DragSource;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.activation.ActivationDataFlavor;
import javax.activation.DataHandler;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

public class ContatoTransferHandlerTable extends TransferHandler {
    /**
     * The JVM-local MIME type limits this flavor to transfers inside the running JVM.
     */
    private final DataFlavor localObjectFlavor = new ActivationDataFlavor(Integer[].class, DataFlavor.javaJVMLocalObjectMimeType, "Integer Row Index");

    /**
     * The one table this handler serves; canImport and createTransferable compare against it.
     */
    private JTable table = null;

    public ContatoTransferHandlerTable(JTable table) {
        this.table = table;
    }


    @Override
    protected Transferable createTransferable(JComponent c) {
        assert (c == table);
        // View indexes become model indexes, so a sorted table still names the right cell; with
        // rows sorted, the selected view row 0 may be model row 4.
        return new DataHandler(new Integer[]{new Integer(table.convertRowIndexToModel(table.getSelectedRow())),
                                             new Integer(table.convertColumnIndexToModel(table.getSelectedColumn()))}, localObjectFlavor.getMimeType());
    }

    @Override
    public boolean canImport(TransferHandler.TransferSupport info) {
        // A drop is accepted only on this same table and only with this flavor, and the cursor is
        // switched on every check to show the outcome.
        boolean b = info.getComponent() == table && info.isDrop() && info.isDataFlavorSupported(localObjectFlavor);
        table.setCursor(b ? DragSource.DefaultMoveDrop : DragSource.DefaultMoveNoDrop);
        return b;
    }

    @Override
    public int getSourceActions(JComponent c) {
        // Both move and copy are offered; exportDone resets the cursor whatever the action.
        return TransferHandler.MOVE | TransferHandler.COPY;
    }

    @Override
    public boolean importData(TransferHandler.TransferSupport info) {
        JTable target = (JTable) info.getComponent();
        JTable.DropLocation dl = (JTable.DropLocation) info.getDropLocation();
        try {
            // The drop row and column are the JTable drop location's values as given, with no
            // model conversion.
            int rowToDrop = dl.getRow();
            int columnToDrop = dl.getColumn();

            Integer[] rowColumDrag = (Integer[]) info.getTransferable().getTransferData(localObjectFlavor);
            //Interface implementada pela classe.
            if (! (target.getModel() instanceof ContatoTableModel) ){
                return false;
            }
            return ((ContatoTableModel) target.getModel()).dragAndDropCell(target, info, rowColumDrag[0], rowColumDrag[1], rowToDrop, columnToDrop);
        } catch (UnsupportedFlavorException ex) {
            Logger.getLogger(ContatoTransferHandlerTable.class.getName()).log(Level.SEVERE, null, ex);
            throw new RuntimeException("erro drag and drop", ex);
        } catch (Exception ex) {
            //Alguma exceção ocorreu
            Logger.getLogger(ContatoTransferHandlerTable.class.getName()).log(Level.SEVERE, null, ex);
            throw new RuntimeException("erro drag and drop", ex);
        }finally{
            // This runs on every path, including return and rethrow, so the cursor that canImport
            // set never stays after a drop.
            target.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    @Override
    protected void exportDone(JComponent c, Transferable t, int act) {
        // A cancelled drag or one that ends in a copy leaves the cursor of canImport too.
        table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

}
