/*
 * JTable that marks itself read-write through the ACCESS client property and enables automatic row
 * sorting. It edits Float columns with a ContatoFloatTextField-based editor and binds Ctrl+F to a
 * new SearchPopup for the table. Both constructors end in initTable, so every instance gets this
 * setup.
 */
package contato.swing;

import contato.interfaces.ContatoControllerComponent;
import contato.swing.table.SearchPopup;
import contato.swing.table.edit.ContatoTableCellEditor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableModel;

/**
 * Tabela com ordenação e filtro próprios, editor de Float formatado e busca (SearchPopup) no
 * Ctrl+F. O ContatoManageComponents a habilita pelo "ACCESS", como os campos.
 */
public class ContatoTable extends JTable implements ContatoControllerComponent {

    public ContatoTable() {
        initTable();
    }

    public ContatoTable(TableModel model) {
        super(model);
        initTable();
    }

    private void initTable() {
        // State 1 is the starting ACCESS value, until a caller changes it.
        setReadWrite();
        // With the sorter on, view row indices can differ from model indices, which is why
        // ContatoTableModel.dragAndDropCell converts the drop position.
        setAutoCreateRowSorter(true);
        setDefaultEditor(Float.class, new ContatoTableCellEditor(new ContatoFloatTextField()));
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT keeps Ctrl+F working while a cell editor inside the
        // table has focus.
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("control F"), "SearchPopup");
        getActionMap().put("SearchPopup", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                new SearchPopup(ContatoTable.this).showPopup();
            }
        });
    }

    @Override
    public void setReadOnly() {
        putClientProperty("ACCESS", 0);
    }

    @Override
    public void setReadWrite() {
        putClientProperty("ACCESS", 1);
    }

    @Override
    public void setReadWriteDontUpdate() {
        putClientProperty("ACCESS", 2);
    }

    @Override
    public void setDontController() {
        putClientProperty("ACCESS", -10);
    }
}
