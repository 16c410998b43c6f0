/*
 * Builds a footer under a ContatoTable in a scroll pane, with one cell per column sized to that
 * column's width. Double and Float columns show the sum of the selected rows. If the first column
 * is not numeric, its cell shows a selected/total row count; otherwise the count gets a row of its
 * own above the cells and the panel grows taller. The whole panel is torn down and rebuilt on each
 * row selection change and each column margin change, and it has no components until one of these
 * fires.
 */
package contato.swing.table.footer;

import contato.swing.ContatoDoubleTextField;
import contato.swing.ContatoLabel;
import contato.swing.ContatoPanel;
import contato.swing.ContatoTable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;

public class ContatoTableFooterPanel extends ContatoPanel
    implements ListSelectionListener, TableColumnModelListener {

    JViewport viewPort;
    ContatoTable table;

    /**
     * Panel heights in pixels: NORMAL_HEIGHT when the count sits in a footer cell, DOUBLE_HEIGHT
     * when it needs its own row.
     */
    private final int NORMAL_HEIGHT = 20;
    private final int DOUBLE_HEIGHT = 30;

    public ContatoTableFooterPanel(JScrollPane scrollPanel) {
        viewPort = scrollPanel.getViewport();
        // Throws ClassCastException unless the scroll pane's view is a ContatoTable.
        table = (ContatoTable) viewPort.getView();
        initProps();
    }

    private void initProps() {
        setLayout(new GridBagLayout());
        // Column margins and the row selection rebuild the panel.
        table.getColumnModel().addColumnModelListener(this);
        table.getSelectionModel().addListSelectionListener(this);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        buildPanel();
    }

    private void buildPanel(int[] rows) {
        //Limpando os componentes.
        this.removeAll();

        //Se o total ficou sob a primeira coluna
        boolean totalNaColuna = false;

        ContatoLabel lblTotal = new ContatoLabel();
        // Both counts are view counts, e.g. 3 selected of 10 visible rows reads "3 / 10".
        lblTotal.setText(table.getSelectedRowCount() + " / " + table.getRowCount());

        //Id do gridBaglayout
        Integer gridX = 0;
        //Rodando nas colunas.
        Enumeration<TableColumn> columns = table.getColumnModel().getColumns();
        int size = (table.getColumnModel().getColumnCount());
        while (columns.hasMoreElements()) {
            //Coluna atual
            TableColumn column = columns.nextElement();
            //Pegando o tipo da classe
            Class type = table.getModel().getColumnClass(column.getModelIndex());
            JComponent toAdd = null;
            // Only the Double and Float column classes are summed; any other class, or a null
            // class, gets a label cell.
            if (type != null && (type.equals(Double.class) || type.equals(Float.class))) {
                Double sum = getSum(column, rows);
                ContatoDoubleTextField cd = new ContatoDoubleTextField();
                cd.setFocusable(false);
                cd.setEditable(false);
                cd.setDouble(sum);
                toAdd = cd;
            } else {
                // gridX is 0 only for the first column, so the count can fill that cell only when
                // the first column is not summed.
                if (gridX == 0) {
                    toAdd = lblTotal;
                    totalNaColuna = true;
                } else {
                    toAdd = new ContatoLabel();
                }
            }
            // Each cell takes its column's current width, which is why a margin change must
            // trigger a rebuild.
            toAdd.setPreferredSize(new Dimension(column.getWidth(), 25));
            toAdd.setMinimumSize(new Dimension(column.getWidth(), 25));
            toAdd.setSize(new Dimension(column.getWidth(), 25));

            // Only the last column gets weightx 1, so any leftover width goes to it; with 4
            // columns, that is the cell at gridX 3.
            int weight = gridX == (size - 1) ? 1 : 0;

            GridBagConstraints gb = buildGridBagLayout(gridX, 1, weight, 1, GridBagConstraints.NORTHWEST);
            add(toAdd, gb);

            gridX++;
        }
        // Taller when the label has a row of its own above the sums.
        Dimension panelSize = getDimension(DOUBLE_HEIGHT);
        // The cells sit at gridY 1, so a count placed at (0, 0) appears above the first cell.
        if (!totalNaColuna) {
            GridBagConstraints constraints = buildGridBagLayout(0, 0, 0, 0, GridBagConstraints.FIRST_LINE_START);
            add(lblTotal, constraints);
        } else {
            // One row: the label occupies a footer cell.
            panelSize = getDimension(NORMAL_HEIGHT);
        }

        this.setPreferredSize(panelSize);
        this.setMinimumSize(panelSize);

        this.revalidate();
        this.repaint();
    }

    private GridBagConstraints buildGridBagLayout(Integer gridX, Integer gridY, Integer weightX, Integer weightY, Integer anchor) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = gridX;
        gridBagConstraints.gridy = gridY;
        gridBagConstraints.weightx = weightX;
        gridBagConstraints.weighty = weightY;
        gridBagConstraints.anchor = anchor;
        return gridBagConstraints;
    }

    /**
     * rows holds view indices; each is converted to a model index because sorting or filtering can
     * reorder view rows. Null cells are skipped, and an empty selection sums to 0.0; e.g. selected
     * values 1.5, null and 2 give 3.5. Non-null values must be Numbers or the cast throws.
     */
    private Double getSum(TableColumn column, int[] rows) {
        Double value = 0.0;
        for (Integer rowIndex : rows) {
            Number found = (Number) (table.getModel().getValueAt(table.convertRowIndexToModel(rowIndex), column.getModelIndex()));
            if (found != null) {
                value += found.doubleValue();
            }
        }
        return value;
    }

    @Override
    public void columnAdded(TableColumnModelEvent e) {
    }

    @Override
    public void columnRemoved(TableColumnModelEvent e) {
    }

    @Override
    public void columnMoved(TableColumnModelEvent e) {
    }

    @Override
    public void columnMarginChanged(ChangeEvent e) {
        buildPanel();
    }

    @Override
    public void columnSelectionChanged(ListSelectionEvent e) {
    }

    private void buildPanel() {
        int[] rows = table.getSelectedRows();
        buildPanel(rows);
    }

    /**
     * Width always follows the table's width, and height is the value passed in. The size is
     * applied to this panel here, and buildPanel sets the returned size again as preferred and
     * minimum.
     */
    private Dimension getDimension(int height) {
        Dimension d = this.getSize();
        d.height = height;
        d.width = table.getWidth();
        this.setSize(d);
        this.setPreferredSize(d);
        this.setMinimumSize(d);
        return d;
    }
}
