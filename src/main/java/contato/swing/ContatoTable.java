package contato.swing;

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
 * Ctrl+F.
 */
public class ContatoTable extends JTable {

    public ContatoTable() {
        initTable();
    }

    public ContatoTable(TableModel model) {
        super(model);
        initTable();
    }

    private void initTable() {
        setAutoCreateRowSorter(true);
        setDefaultEditor(Float.class, new ContatoTableCellEditor(new ContatoFloatTextField()));
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("control F"), "SearchPopup");
        getActionMap().put("SearchPopup", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                new SearchPopup(ContatoTable.this).showPopup();
            }
        });
    }
}
