/*
 * Tests the text popup menu built by ContatoTextUtilities and the printing and scanner calls of
 * ContatoOpenToolsUtilities. Menu items are found by label in the field's component popup menu and
 * fired with doClick. The printing test builds a one-page JasperPrint in memory and sends it to
 * the printer named "PDF" in three ways: directly, through dialogs answered via Ui.buttonToPress,
 * and as raw PostScript. After each, it waits for a new .pdf file in the PDF folder under the
 * user's home. The scanner test runs a shell command and checks the file it creates.
 */
package contato.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import contato.exception.ContatoOpenToolsException;
import contato.interfaces.ContatoSpellCheker;
import contato.swing.ContatoTextField;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.base.JRBasePrintPage;
import net.sf.jasperreports.engine.base.JRBasePrintText;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testutil.Ui;

class ContatoUtilitiesTest {

    /**
     * Folder where the printer named "PDF" writes its output. Counting the .pdf files in it shows
     * whether a print has arrived.
     */
    private static final File PDF_DIR = new File(System.getProperty("user.home"), "PDF");

    @BeforeAll
    static void dialogs() {
        Ui.closeDialogs();
    }

    @Test
    void popupMenuActsOnTheField() throws Exception {
        ContatoTextField field = new ContatoTextField();
        ContatoTextUtilities.initBasicPopupTextMenu(field);
        field.setText("texto inteiro");
        // Only the first five characters are selected, yet Copiar Tudo is expected to put the
        // whole text on the system clipboard.
        field.select(0, 5);
        item(field, "Copiar Tudo").doClick();
        assertEquals("texto inteiro", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
    }

    /** A field with the caller's own checker, which notes what it is asked to do and on what. */
    static class CampoOrtografico extends ContatoTextField implements ContatoSpellCheker {

        /**
         * Records each checker call by name, noting whether the component passed in was this very
         * field.
         */
        final List<String> chamadas = new ArrayList<>();

        public SpellCheck getSpellCheck() {
            return new SpellCheck() {
                public void spellCheck(JTextComponent c) {
                    chamadas.add("spellCheck " + (c == CampoOrtografico.this));
                }

                public void markErrors(JTextComponent c) {
                    chamadas.add("markErrors " + (c == CampoOrtografico.this));
                }
            };
        }

        public void startAutomaticSpellCheck() {
        }

        public void stopAutomaticSpellCheck() {
        }
    }

    @Test
    void spellCheckFieldGetsCheckAndMarkErrorsItems() {
        CampoOrtografico field = new CampoOrtografico();
        ContatoTextUtilities.initBasicPopupTextMenu(field);
        // The field implements ContatoSpellCheker, and its menu is expected to offer these two
        // items, each calling the matching checker method with the field itself.
        item(field, "Verificar ortografia").doClick();
        item(field, "Marcar erros").doClick();
        assertEquals(Arrays.asList("spellCheck true", "markErrors true"), field.chamadas);
    }

    private static JMenuItem item(ContatoTextField field, String text) {
        // Assumes every component of the popup is a JMenuItem. A label that is absent fails with
        // that label as the message.
        for (java.awt.Component c : field.getComponentPopupMenu().getComponents()) {
            if (text.equals(((JMenuItem) c).getText())) {
                return (JMenuItem) c;
            }
        }
        throw new AssertionError(text);
    }

    /**
     * A report of one page with a single text element, built directly rather than filled from a
     * template.
     */
    private static JasperPrint report() {
        JasperPrint print = new JasperPrint();
        print.setName("teste");
        print.setPageWidth(595);
        print.setPageHeight(842);
        JRBasePrintPage page = new JRBasePrintPage();
        JRBasePrintText text = new JRBasePrintText(print.getDefaultStyleProvider());
        text.setText("Relatório de teste");
        text.setX(40);
        text.setY(40);
        text.setWidth(300);
        text.setHeight(20);
        text.setTextHeight(15f);
        text.setLineSpacingFactor(1f);
        text.setFontSize(12f);
        page.addElement(text);
        print.addPage(page);
        return print;
    }

    /** Waits for one more PDF than before in the CUPS-PDF folder. */
    private static void waitForPdf(int before) {
        // Polls up to 100 times at 200 ms, about 20 seconds, and stops as soon as the count rises
        // above before.
        for (int i = 0; i < 100 && pdfCount() <= before; i++) {
            Ui.sleep(200);
        }
        assertTrue(pdfCount() > before, "no PDF printed in " + PDF_DIR);
    }

    private static int pdfCount() {
        // listFiles returns null when the folder is missing or unreadable, which is counted as
        // zero files.
        File[] files = PDF_DIR.listFiles((d, n) -> n.endsWith(".pdf"));
        return files == null ? 0 : files.length;
    }

    @Test
    void printsReportDirectlyAndThroughTheDialogs() throws Exception {
        // The count is taken again before each print, so each wait looks only for the file that
        // print produced.
        int before = pdfCount();
        ContatoOpenToolsUtilities.printFileInPrinterDirect(report(), "PDF");
        waitForPdf(before);

        // Makes Ui answer the dialogs opened by the next two calls with Imprimir. It is cleared in
        // finally so later tests see dialogs unanswered by this choice.
        Ui.buttonToPress = "Imprimir";
        try {
            before = pdfCount();
            ContatoOpenToolsUtilities.printFileInPrinter(report(), "PDF");
            waitForPdf(before);

            before = pdfCount();
            // A minimal PostScript page, encoded as ASCII and sent as raw bytes rather than as a
            // report.
            String ps = "%!PS\n/Helvetica findfont 20 scalefont setfont 72 720 moveto (Dados) show showpage\n";
            ContatoOpenToolsUtilities.printData(ps.getBytes(StandardCharsets.US_ASCII));
            waitForPdf(before);
        } finally {
            Ui.buttonToPress = null;
        }
    }

    @Test
    void executeScannerRunsAProgramAndRefusesABlankPath(@TempDir File dir) throws Exception {
        File marker = new File(dir, "scanned");
        // The command is expected to run as a program. Polling up to 50 times at 100 ms gives
        // touch time to create the marker, and a blank path is expected to throw
        // ContatoOpenToolsException.
        ContatoOpenToolsUtilities.executeScanner("touch " + marker.getAbsolutePath());
        for (int i = 0; i < 50 && !marker.exists(); i++) {
            Ui.sleep(100);
        }
        assertTrue(marker.exists());
        assertThrows(ContatoOpenToolsException.class, () -> ContatoOpenToolsUtilities.executeScanner("  "));
    }
}
