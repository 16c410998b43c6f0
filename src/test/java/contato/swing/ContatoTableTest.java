/*
 * Drives a ContatoTable with a footer panel in a visible frame. The model has three rows and
 * String, Float, Double and Boolean columns, and it is rebuilt before each test and disposed after
 * it. The tests cover the control-F search popup, the footer's counts and sums for selected rows,
 * the decimal and boolean renderers, in-place editing of a Float cell, and drag-and-drop that
 * swaps two cells. Component changes go through Ui.edt on the event thread, and short sleeps let
 * layout settle. The search and drag tests send real mouse input with java.awt.Robot, so they need
 * a display.
 */
package contato.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import contato.swing.table.footer.ContatoTableFooterPanel;
import contato.swing.table.model.ContatoTableModel;
import contato.swing.table.renderer.ContatoBooleanTableCellRenderer;
import contato.swing.table.renderer.ContatoDecimalRenderer;
import contato.swing.table.transferhandler.ContatoTransferHandlerTable;

import com.alee.laf.WebLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.DropMode;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import testutil.Ui;

class ContatoTableTest {

    private JFrame frame;
    private ContatoTable table;
    private ContatoTableModel model;
    private ContatoTableFooterPanel footer;

    @BeforeAll
    static void setUp() {
        // Prepares the look and feel's managers once for the class, ahead of the frames built in
        // each test.
        WebLookAndFeel.initializeManagers();
        Ui.closeDialogs();
    }

    @BeforeEach
    void build() {
        Ui.edt(() -> {
            // getColumnClass is overridden so the table sees Float for Valor, Double for Total and
            // Boolean for Ativo instead of Object for every column.
            model = new ContatoTableModel(new Object[]{"Nome", "Valor", "Total", "Ativo"}, 0) {
                @Override
                public Class getColumnClass(int c) {
                    return new Class[]{String.class, Float.class, Double.class, Boolean.class}[c];
                }
            };
            model.addRow(new Object[]{"Ana", 1.5f, 10d, true});
            model.addRow(new Object[]{"Bruno", 2.25f, 20d, false});
            model.addRow(new Object[]{"Mariana", 4f, 40d, true});
            table = new ContatoTable(model);
            table.getColumnModel().getColumn(1).setCellRenderer(new ContatoDecimalRenderer());
            table.getColumnModel().getColumn(3).setCellRenderer(new ContatoBooleanTableCellRenderer());
            JScrollPane scroll = new JScrollPane(table);
            footer = new ContatoTableFooterPanel(scroll);
            frame = new JFrame();
            frame.add(scroll);
            frame.add(footer, BorderLayout.SOUTH);
            frame.setSize(500, 300);
            frame.setVisible(true);
        });
        // The frame is built and shown on the event thread. The pause gives it time to lay out
        // before tests read cell rectangles or screen positions.
        Ui.sleep(300);
    }

    @AfterEach
    void close() {
        frame.dispose();
    }

    @Test
    void searchPopupFiltersAndMovesToNextAndPreviousMatch() throws Exception {
        Ui.edt(() -> {
            // Looks up the action bound to control F in the table's ancestor input map and fires
            // it directly, opening the search popup without a key press.
            Object name = table.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(KeyStroke.getKeyStroke("control F"));
            table.getActionMap().get(name).actionPerformed(new ActionEvent(table, 0, ""));
        });
        Ui.sleep(200);
        ContatoTextField text = Ui.findShowing(ContatoTextField.class, t -> true);
        // "AN" matches Ana and Mariana but not Bruno, so filtering leaves 2 of the 3 rows and the
        // match ignores case.
        Ui.edt(() -> text.setText("AN"));
        assertEquals(2, table.getRowCount());
        JToggleButton filtro = Ui.findShowing(JToggleButton.class, b -> true);
        // Turning the filter toggle off keeps the search text but shows all three rows again.
        Ui.edt(() -> filtro.setSelected(false));
        assertEquals(3, table.getRowCount());

        java.awt.Container bar = text.getParent();
        // The back and next buttons are taken by position, at indexes 2 and 3 of the search bar
        // that holds the text field.
        ContatoButton back = (ContatoButton) bar.getComponent(2);
        ContatoButton next = (ContatoButton) bar.getComponent(3);
        // Real clicks: the buttons must leave the focus on the text field, or the popup hides.
        click(next);
        // With all rows shown, next moves to the first match at row 0 (Ana), then to row 2
        // (Mariana), skipping Bruno; back then returns to row 0.
        assertEquals(0, table.getSelectedRow());
        click(next);
        assertEquals(2, table.getSelectedRow());
        click(back);
        assertEquals(0, table.getSelectedRow());
        assertTrue(text.isShowing());
        Ui.takeMessages();
        Ui.edt(() -> text.setText("zzz"));
        // With "zzz" nothing matches, and next is expected to show the not-found message. The
        // sleep gives that dialog time to be captured.
        Ui.edt(next::doClick);
        Ui.sleep(500);
        assertEquals("[Nenhum registro encontrado.]", Ui.takeMessages().toString());
    }

    @Test
    void footerShowsSelectedOverTotalAndSumsOfSelectedRows() {
        // With rows 1 and 2 selected, the label reads "2 / 3", Valor sums 2.25 + 4 = 6.25, and
        // Total sums 20 + 40 = 60, shown as "60,00" with a decimal comma.
        Ui.edt(() -> table.setRowSelectionInterval(1, 2));
        Ui.sleep(100);
        assertTrue(Ui.find(footer, JLabel.class, l -> "2 / 3".equals(l.getText())) != null);
        // The sum fields are taken by position in the footer: Valor at index 1 and Total at index
        // 2.
        ContatoDoubleTextField valor = (ContatoDoubleTextField) footer.getComponent(1);
        ContatoDoubleTextField total = (ContatoDoubleTextField) footer.getComponent(2);
        assertEquals(6.25d, valor.getValue());
        assertEquals(60d, total.getValue());
        assertEquals("60,00", total.getText());
        // One row while the label stands under the first column, two when that column is summed.
        assertEquals(20, footer.getPreferredSize().height);
        Ui.edt(() -> {
            // Moving Total to the first view column puts a summed column under the label, so the
            // expected footer height grows from 20 to 30.
            table.moveColumn(2, 0);
            table.setRowSelectionInterval(0, 0);
        });
        assertEquals(30, footer.getPreferredSize().height);
    }

    @Test
    void renderersShowFloatAndBoolean() {
        // Reads the renderer component prepared for row 1: the Float 2.25f is shown as "2,25" and
        // Bruno's false as an unticked box.
        JLabel valor = (JLabel) table.prepareRenderer(table.getCellRenderer(1, 1), 1, 1);
        assertEquals("2,25", valor.getText());
        JCheckBox ativo = (JCheckBox) table.prepareRenderer(table.getCellRenderer(1, 3), 1, 3);
        assertEquals(false, ativo.isSelected());
        ativo = (JCheckBox) table.prepareRenderer(table.getCellRenderer(2, 3), 2, 3);
        assertEquals(true, ativo.isSelected());
    }

    @Test
    void floatCellEditedInPlaceKeepsAFloat() {
        Ui.edt(() -> {
            // editCellAt installs the column's editor, expected to be a ContatoFloatTextField. The
            // assertion checks that the model receives the Float 3.75f, not a Double or a String.
            table.editCellAt(0, 1);
            ((ContatoFloatTextField) table.getEditorComponent()).setText("3,75");
            table.getCellEditor().stopCellEditing();
        });
        assertEquals(3.75f, model.getValueAt(0, 1));
    }

    @Test
    void draggedCellIsExchangedWithTheDropCell() throws Exception {
        Ui.edt(() -> {
            table.setDragEnabled(true);
            table.setDropMode(DropMode.ON);
            table.setCellSelectionEnabled(true);
            table.setTransferHandler(new ContatoTransferHandlerTable(table));
        });
        Robot robot = new Robot();
        robot.setAutoDelay(40);
        // Screen centres of Ana's and Mariana's name cells, the drag source and the drop target.
        Point from = center(0, 0);
        Point to = center(2, 0);
        robot.mouseMove(from.x, from.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // The first press and release selects the source cell, and the second press starts the
        // drag from a cell already selected.
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // Moves the pointer down in twenty steps rather than jumping, so the motion registers as a
        // drag gesture before the drop.
        for (int i = 1; i <= 20; i++) {
            robot.mouseMove(from.x, from.y + (to.y - from.y) * i / 20);
        }
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        Ui.sleep(500);
        // After the drop on row 2, the two names are exchanged: Mariana is in row 0 and Ana in row
        // 2.
        assertEquals("Mariana", model.getValueAt(0, 0));
        assertEquals("Ana", model.getValueAt(2, 0));
    }

    /**
     * Clicks the centre of a component with real mouse events, waits for the Robot's events to be
     * processed, and then waits 200 ms more.
     */
    private static void click(java.awt.Component c) throws Exception {
        Point p = c.getLocationOnScreen();
        Robot robot = new Robot();
        robot.mouseMove(p.x + c.getWidth() / 2, p.y + c.getHeight() / 2);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.waitForIdle();
        Ui.sleep(200);
    }

    /**
     * getCellRect is relative to the table, so the table's screen location is added to get the
     * screen coordinates Robot needs.
     */
    private Point center(int row, int column) {
        Rectangle r = table.getCellRect(row, column, true);
        Point p = table.getLocationOnScreen();
        return new Point(p.x + r.x + r.width / 2, p.y + r.y + r.height / 2);
    }
}
