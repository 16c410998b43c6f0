/*
 * Shows a small search bar as a popup at the mouse pointer over a ContatoTable, and drives the
 * table's row sorter and selection from it. While the filter toggle is on, every caret change in
 * the text field reapplies a case-insensitive literal row filter. When the toggle is off, or the
 * field loses focus with it on, the filter and sort keys are cleared. The back and next buttons
 * and the Enter key search cell text and select the first matching row. showPopup must run before
 * the other handlers, since it creates the components they read.
 */
package contato.swing.table;

import com.touchcomp.basementormedia.ImageProviderFact;

import contato.dialog.ContatoDialogsHelper;
import contato.swing.ContatoButton;
import contato.swing.ContatoPanel;
import contato.swing.ContatoTable;
import contato.swing.ContatoTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.RowFilter;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.TableRowSorter;

public class SearchPopup implements ActionListener, FocusListener, ItemListener, CaretListener, KeyListener {

    /**
     * Created anew by each showPopup call; the handlers that read these fields assume the popup
     * has already been shown.
     */
    private ContatoTextField textField;
    private ContatoButton btnNext;
    private ContatoButton btnBack;
    private JToggleButton btnFilter;
    private final ContatoTable table;
    /**
     * Obtained from the shared PopupFactory and hidden only in focusLost, so losing focus in the
     * text field is what closes the bar.
     */
    private Popup pop;

    public SearchPopup(ContatoTable table) {
        this.table = table;
    }

    public void showPopup() {
        // The pointer location is in screen coordinates, which getPopup also expects, so the bar
        // opens at the pointer.
        Point p = MouseInfo.getPointerInfo().getLocation();
        textField = new ContatoTextField();
        textField.addCaretListener(this);
        textField.addKeyListener(this);
        textField.setPreferredSize(new Dimension(250, 35));

        ContatoPanel cp = new ContatoPanel(new GridBagLayout());

        GridBagConstraints g = new GridBagConstraints();
        g.gridx = 0;
        g.gridy = 0;
        cp.add(textField, g);

        Dimension d = new Dimension(50, 35);
        btnNext = new ContatoButton();
        btnNext.setIcon(new ImageIcon(ImageProviderFact.get().getImageNext()));
        btnNext.setSize(d);
        btnNext.setPreferredSize(d);
        btnNext.setMinimumSize(d);

        btnBack = new ContatoButton();
        btnBack.setIcon(new ImageIcon(ImageProviderFact.get().getImagePrior()));
        btnBack.setSize(d);
        btnBack.setPreferredSize(d);
        btnBack.setMinimumSize(d);

        btnFilter = new JToggleButton();
        btnFilter.setIcon(new ImageIcon(ImageProviderFact.get().getImageCheck()));
        btnFilter.setSize(d);
        btnFilter.setPreferredSize(d);
        btnFilter.setMinimumSize(d);
        // The listener is attached before setSelected(true), so the initial selection fires
        // itemStateChanged and runs filter() with the still-empty text. A quoted empty pattern
        // matches every row, so all rows stay visible, but the sort keys are cleared.
        btnFilter.addItemListener(this);
        btnFilter.setSelected(true);
        btnFilter.setEnabled(true);
        // Not focusable, so clicking the toggle leaves focus in the text field; otherwise
        // focusLost would fire, hide the popup and clear the filter.
        btnFilter.setFocusable(false);

        g = new GridBagConstraints();
        // Column 1 is left empty, and GridBagLayout gives an empty column no width, so the buttons
        // sit directly right of the field.
        g.gridx = 2;
        g.gridy = 0;
        cp.add(btnFilter, g);

        g = new GridBagConstraints();
        g.gridx = 3;
        g.gridy = 0;
        cp.add(btnBack, g);

        g = new GridBagConstraints();
        g.gridx = 4;
        g.gridy = 0;
        cp.add(btnNext, g);

        pop = PopupFactory.getSharedInstance().getPopup(table, cp, p.x, p.y);

        textField.addFocusListener(this);
        btnBack.addActionListener(this);
        btnNext.addActionListener(this);
        textField.addActionListener(this);

        cp.repaint();
        cp.validate();

        // Focus is requested only after show(), because a component must be displayable to receive
        // focus.
        pop.show();
        textField.requestFocus();
        textField.requestFocusInWindow();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Enter in the text field also arrives here with the field as its source, but no branch
        // handles that source; Enter reaches the search through keyReleased instead.
        if (e.getSource().equals(btnBack)) {
            findBack(textField.getText());
        }
        if (e.getSource().equals(btnFilter)) {
        }
        if (e.getSource().equals(btnNext)) {
            findNext();
        }
    }

    /**
     * Pattern.quote makes the typed text literal and (?i) makes the match ignore case, so typing
     * a.b keeps only rows with the literal text a.b. regexFilter uses find, so a row stays visible
     * when any of its cells contains the text. Nothing happens without a row sorter, and the cast
     * assumes it is a TableRowSorter.
     */
    private void filter() {
        TableRowSorter sorter = (TableRowSorter) table.getRowSorter();
        if (sorter != null) {
            String expr = textField.getText();
            sorter.setRowFilter(RowFilter.regexFilter("(?i)" + Pattern.quote(expr)));
            sorter.setSortKeys(null);
        }
    }

    private void findNext() {
        String texto = textField.getText();
        int row = table.getSelectedRow();
        int column = table.getSelectedColumn();
        // getSelectedRow returns -1 with no selection, so the search then starts at row 0;
        // otherwise it starts just below the selection, e.g. selected row 4 begins at row 5.
        row++;
        if (column < 0) {
            column++;
        }
        // These are view counts, so rows hidden by the active filter are not searched.
        int maxRow = table.getRowCount();
        int maxColumn = table.getColumnCount();
        boolean achou = selectNext(row, column, texto, maxRow, maxColumn);
        if (!achou) {
            ContatoDialogsHelper.showInfo("Nenhum registro encontrado.");
        }
    }

    private void findBack(String texto) {
        int row = table.getSelectedRow();
        int column = table.getSelectedColumn();
        // Starts one row above the selection, e.g. selected row 3 searches rows 2, 1 and 0. With
        // no selection, row becomes -2, the scan loop does not run and the not-found message is
        // shown.
        row--;
        if (column < 0) {
            column++;
        }
        int maxColumn = table.getColumnCount();
        // The 0 passed as maxRow is the lowest row that selectBack scans down to.
        boolean achou = selectBack(row, column, texto, 0, maxColumn);
        if (!achou) {
            ContatoDialogsHelper.showInfo("Nenhum registro encontrado.");
        }
    }

    /**
     * Scans column by column, each from the start row to the last row, so a later row in column 0
     * wins over an earlier row in column 1. Matching is a plain case-insensitive substring test,
     * not a regex.
     */
    private boolean selectNext(int row, int column, String texto, int maxRow, int maxColumn) {
        int i = 0;
        int j = 0;
        for (i = 0; i < maxColumn; i++) {
            for (j = row; j < maxRow; j++) {
                Object o = table.getValueAt(j, i);
                if (o != null && o.toString().toLowerCase().contains(texto.toLowerCase())) {
                    // Both ends at j select just that view row and replace any earlier selection;
                    // then the cell in column 0 of that row is scrolled into view.
                    table.getSelectionModel().setSelectionInterval(j, j);
                    table.scrollRectToVisible(table.getCellRect(table.getSelectedRow(), 0, true));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For each column in turn, walks rows from row down to maxRow, which acts as a lower bound. It
     * selects and scrolls to the first row whose cell text contains texto, ignoring case.
     */
    private boolean selectBack(int row, int column, String texto, int maxRow, int maxColumn) {
        int i = 0;
        int j = 0;
        for (i = 0; i < maxColumn; i++) {
            for (j = row; j >= maxRow; j--) {
                Object o = table.getValueAt(j, i);
                if (o != null && o.toString().toLowerCase().contains(texto.toLowerCase())) {
                    table.getSelectionModel().setSelectionInterval(j, j);
                    table.scrollRectToVisible(table.getCellRect(table.getSelectedRow(), 0, true));
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void focusGained(FocusEvent e) {
    }

    @Override
    public void focusLost(FocusEvent e) {
        // With the toggle on, leaving the field removes the filter so all rows show again; with it
        // off, the last caret or toggle event has already cleared it.
        if (btnFilter.isSelected()) {
            cancelRowSorter();
        }
        pop.hide();
        table.requestFocus();
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Toggling on applies the current text at once, and toggling off removes the filter,
        // without waiting for a caret move.
        if (btnFilter.isSelected()) {
            filter();
        } else {
            cancelRowSorter();
        }
    }

    private void cancelRowSorter() {
        TableRowSorter sorter = (TableRowSorter) table.getRowSorter();
        if (sorter != null) {
            sorter.setRowFilter(null);
            sorter.setSortKeys(null);
        }
    }

    @Override
    public void caretUpdate(CaretEvent e) {
        // Runs on every caret move, including each typed or deleted character, so the filter
        // follows the text as it is typed.
        if (btnFilter.isSelected()) {
            filter();
        } else {
            cancelRowSorter();
        }
        textField.repaint();
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
        // Enter runs the same forward search as the next button.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            findNext();
        }
    }
}
