/*
 * Exercises the custom Swing fields one at a time. It covers undo, redo, fixed length and tooltip
 * of the formatted field, plus date completion and the calendar popup of the date-time field. It
 * also covers the checks of both range fields, the combo's objects and right-click menu, list
 * ordering and removal, and the file chooser's filter. Tests that need a real popup show the
 * component in a frame on the event thread, then pause; the frame is disposed after each test. Key
 * bindings are fired by looking up the action a key stroke maps to. Typing goes through
 * replaceSelection at the end of the text, so no real keyboard input is needed.
 */
package contato.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alee.laf.WebLookAndFeel;

import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testutil.Ui;

class ContatoFieldsTest {

    /**
     * Set only by show, so it stays null in tests that never display anything, which close checks
     * before disposing.
     */
    private JFrame frame;

    @BeforeAll
    static void setUp() {
        // The look and feel's managers are set up once, before any component is built.
        WebLookAndFeel.initializeManagers();
        Ui.closeDialogs();
    }

    @AfterEach
    void close() {
        if (frame != null) {
            frame.dispose();
        }
    }

    private void show(java.awt.Component c) {
        Ui.edt(() -> {
            frame = new JFrame();
            frame.add(c);
            frame.pack();
            frame.setVisible(true);
        });
        // The pause gives the frame time to appear before a test looks for showing components.
        Ui.sleep(300);
    }

    private static void key(ContatoFormattedTextField f, String stroke) {
        // Finds the action bound to the stroke in the field's input map and runs it directly, so
        // these tests depend on control Z and control Y being bound.
        Object name = f.getInputMap().get(KeyStroke.getKeyStroke(stroke));
        f.getActionMap().get(name).actionPerformed(null);
    }

    @Test
    void formattedFieldUndoRedoFixedSizeAndTooltip() throws Exception {
        ContatoFormattedTextField f = new ContatoFormattedTextField();
        // Inserted through the document in one call, so it is a single edit that control Z removes
        // whole.
        f.getDocument().insertString(0, "abc", null);
        key(f, "control Z");
        assertEquals("", f.getText());
        key(f, "control Y");
        assertEquals("abc", f.getText());

        f.setToolTipText("Campo: ");
        // The tooltip is built as HTML, with the text that was set in bold and the field's current
        // text on the next line.
        assertEquals("<html><b>Campo: </b><br>abc</html>", f.getToolTipText());

        f.setFixedSize(4);
        // With a fixed size of 4, setText keeps only the first 4 characters of abcdef.
        f.setText("abcdef");
        assertEquals("abcd", f.getText());
    }

    /** Types each character at the end, as a key typed in the field does. */
    private static void type(ContatoFormattedTextField f, String text) {
        Ui.edt(() -> {
            for (char c : text.toCharArray()) {
                // The caret moves to the end before each character, so the text grows as if the
                // user typed it.
                f.setCaretPosition(f.getDocument().getLength());
                f.replaceSelection(String.valueOf(c));
            }
        });
    }

    @Test
    void fixedSizeFieldHoldsItsSizeWhenTypedAfterAValue() {
        ContatoFormattedTextField f = new ContatoFormattedTextField();
        f.setFixedSize(5);
        f.setString("ab");
        type(f, "cdefgh");
        // After ab, typing 6 characters only lets cde in under the 5-character limit, and fgh are
        // dropped.
        assertEquals("abcde", f.getText());
    }

    @Test
    void fixedSizeFieldUndoesAndRedoesTyping() {
        ContatoFormattedTextField f = new ContatoFormattedTextField();
        f.setFixedSize(5);
        type(f, "abcxy");
        // Each typed character is a separate edit, so one undo removes only the y, leaving abcx.
        key(f, "control Z");
        assertEquals("abcx", f.getText());
        key(f, "control Y");
        assertEquals("abcxy", f.getText());
    }

    @Test
    void dateTimeFieldCompletesPartialDatePicksFromCalendarAndClears() {
        ContatoDateTimeTextField f = new ContatoDateTimeTextField();
        f.setText("15/03");
        // Only day and month are given, and the year is filled in with the current year.
        f.updateDateFromField(false);
        Calendar c = Calendar.getInstance();
        c.setTime(f.getDate());
        assertEquals(15, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.MARCH, c.get(Calendar.MONTH));
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), c.get(Calendar.YEAR));

        show(f);
        Ui.edt(() -> f.getPopupButton().doClick());
        Ui.sleep(300);
        AbstractButton day = Ui.find(f.popup, AbstractButton.class, b -> "20".equals(b.getText()) && b.isShowing());
        // Picking day 20 keeps March, the month typed earlier, and rewrites the text from the new
        // date.
        Ui.edt(day::doClick);
        c.setTime(f.getDate());
        assertEquals(20, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.MARCH, c.get(Calendar.MONTH));
        assertTrue(f.getText().startsWith("20/03/"));

        f.clear();
        assertNull(f.getDate());
        // After clear, the date is null and the text reduced by refina is empty.
        assertEquals("", ContatoRangeDateField.refina(f.getText()));

        Date d = new GregorianCalendar(2026, Calendar.DECEMBER, 12, 10, 30, 0).getTime();
        ContatoDateTimeTextField comData = new ContatoDateTimeTextField(d);
        // A date given to the constructor is shown as day/month/year followed by
        // hours:minutes:seconds, and parsing that text back gives the same instant.
        assertEquals("12/12/2026 10:30:00", comData.getText());
        comData.updateDateFromField(true);
        assertEquals(d, comData.getDate());
    }

    @Test
    void rangeDateFieldFillsTodayAndRefusesEndBeforeStart() {
        ContatoRangeDateField range = new ContatoRangeDateField();
        // Children: label, end field, label, start field.
        ContatoDateTextField inicial = (ContatoDateTextField) range.getComponent(3);
        // Losing focus while the start field is empty fills it with today's date.
        range.focusLost(new FocusEvent(inicial, FocusEvent.FOCUS_LOST));
        assertEquals(solrarel.util.ContatoDateUtil.dateToStr(new Date()), solrarel.util.ContatoDateUtil.dateToStr(range.getDataInicial()));

        // Month 5 is June, since Calendar months count from 0.
        range.setDataInicial(new GregorianCalendar(2026, 5, 10).getTime());
        range.setDataFinal(new GregorianCalendar(2026, 5, 9).getTime());
        // An end one day before the start is invalid, the same day is valid, and a null end is
        // invalid too.
        assertFalse(range.isValidBefore());
        range.setDataFinal(new GregorianCalendar(2026, 5, 10).getTime());
        assertTrue(range.isValidBefore());
        range.setDataFinal(null);
        assertFalse(range.isValidBefore());
    }

    @Test
    void rangeDateTimeFieldReportsEndBeforeStart() {
        ContatoRangeDateTimeField range = new ContatoRangeDateTimeField();
        range.setCurrentObjectInicial(new GregorianCalendar(2026, 5, 10, 12, 0).getTime());
        range.setCurrentObjectFinal(new GregorianCalendar(2026, 5, 10, 11, 0).getTime());
        // Earlier messages are drained, so the list checked below holds only what this focusLost
        // reports.
        Ui.takeMessages();
        range.focusLost(new FocusEvent(range.getComponent(3), FocusEvent.FOCUS_LOST));
        // An end one hour before the start gives exactly this message, and a later end gives none.
        assertEquals(Arrays.asList("Data Final não pode ser menor que a Data Inicial"), Ui.takeMessages());
        range.setCurrentObjectFinal(new GregorianCalendar(2026, 5, 10, 13, 0).getTime());
        range.focusLost(new FocusEvent(range.getComponent(3), FocusEvent.FOCUS_LOST));
        assertTrue(Ui.takeMessages().isEmpty());
    }

    @Test
    void comboObjectsAndClearSelectionMenu() {
        ContatoComboBox combo = new ContatoComboBox();
        combo.setObjects(Arrays.asList("a", "b", "c"));
        assertEquals(Arrays.asList("a", "b", "c"), combo.getObjects());
        // Setting the objects leaves nothing selected.
        assertEquals(-1, combo.getSelectedIndex());
        combo.setSelectedIndex(1);
        combo.setToolTipText("Item: ");
        assertEquals("b", combo.getSelectedItem());

        show(combo);
        // A right-button press goes straight to processMouseEvent and opens the menu; Limpar
        // Seleção clears the selection to null and the index to -1.
        Ui.edt(() -> combo.processMouseEvent(new MouseEvent(combo, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON3)));
        JMenuItem limpar = Ui.findShowing(JMenuItem.class, i -> "Limpar Seleção".equals(i.getText()));
        Ui.edt(limpar::doClick);
        assertNull(combo.getSelectedItem());
        assertEquals(-1, combo.getSelectedIndex());
    }

    @Test
    void listAddsMovesAndRemoves() {
        ContatoList list = new ContatoList();
        list.addObjects(Arrays.asList("a", "b"));
        list.addObjects(Arrays.asList("c"));
        assertEquals(Arrays.asList("a", "b", "c"), list.getObjects());
        list.setSelectedIndex(2);
        // toUp swaps the selected item with the one above it, and the selection follows the item
        // from index 2 to 1.
        list.toUp();
        assertEquals(Arrays.asList("a", "c", "b"), list.getObjects());
        assertEquals(1, list.getSelectedIndex());
        list.toDown();
        list.toDown();
        assertEquals(Arrays.asList("a", "b", "c"), list.getObjects());
        list.setSelectedIndex(0);
        list.removeSelectedObject();
        assertEquals(Arrays.asList("b", "c"), list.getObjects());
        // With false, the added items replace the contents instead of being appended.
        list.addObjects(Arrays.asList("x"), false);
        assertEquals(Arrays.asList("x"), list.getObjects());
    }

    @Test
    void listRemovesTheSelectedRowsAmongEqualItems() {
        ContatoList list = new ContatoList();
        list.addObjects(Arrays.asList("Oleo", "Sal", "Leite", "Cafe", "Sal"));
        // Index 4 is the second Sal, and the first one stays, so removal goes by position, not by
        // equal value.
        list.setSelectedIndex(4);
        list.removeSelectedObject();
        assertEquals(Arrays.asList("Oleo", "Sal", "Leite", "Cafe"), list.getObjects());
        list.setSelectedIndices(new int[]{0, 2});
        // Indices 0 and 2 are removed together, dropping Oleo and Leite.
        list.removeSelectedObject();
        assertEquals(Arrays.asList("Sal", "Cafe"), list.getObjects());
    }

    @Test
    void fileChooserFilterKeepsRejectedFilesOut(@TempDir File dir) {
        ContatoFileChooser chooser = new ContatoFileChooser();
        // The dialog gives its folder with a trailing separator.
        chooser.setDirectory(dir.getAbsolutePath() + File.separator);
        chooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                return f.getName().endsWith(".txt");
            }

            @Override
            public String getDescription() {
                return "txt";
            }
        });
        // A name the filter rejects gives no selected file, while an accepted name resolves
        // against the folder despite its trailing separator.
        chooser.setFile("nota.pdf");
        assertNull(chooser.getSelectedFile());
        chooser.setFile("nota.txt");
        assertEquals(new File(dir, "nota.txt").getAbsolutePath(), chooser.getSelectedFile().getAbsolutePath());
        chooser.setFileFilter(null);
        // Once the filter is removed, the filename filter no longer rejects nota.pdf.
        assertTrue(chooser.getFilenameFilter().accept(dir, "nota.pdf"));
    }
}
