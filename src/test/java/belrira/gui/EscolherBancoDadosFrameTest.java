/*
 * Drives the database chooser dialog without showing it. The dialog fills its combo from
 * databases.xml in the working directory. Confirmar saves the selected entry as the mentor URL in
 * local.xml, and Cancelar leaves local.xml exactly as it was. user.dir points to a temp dir during
 * the test and is restored afterwards.
 */
package belrira.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import belrira.Banco;
import belrira.properties.LocalProperties;

import contato.swing.ContatoButton;
import contato.swing.ContatoComboBox;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testutil.Ui;

class EscolherBancoDadosFrameTest {

    @TempDir
    File dir;
    private final String userDir = System.getProperty("user.dir");

    @AfterEach
    void restaurar() {
        System.setProperty("user.dir", userDir);
    }

    @Test
    void confirmStoresTheChosenUrlAndCancelStoresNothing() throws Exception {
        Banco.localXml(dir, "<host>localhost</host>");
        // Two entries, so the combo must hold two items, in file order.
        Files.write(new File(dir, "databases.xml").toPath(), ("<bancos><banco>jdbc:firebirdsql://host:porta/mentor</banco>"
                + "<banco>jdbc:firebirdsql://host:porta/filial</banco></bancos>").getBytes());

        EscolherBancoDadosFrame dialog = new EscolherBancoDadosFrame(new JFrame(), false);
        ContatoComboBox combo = Ui.find(dialog.getContentPane(), ContatoComboBox.class, c -> true);
        assertEquals(2, combo.getItemCount());
        combo.setSelectedIndex(1);
        Ui.find(dialog.getContentPane(), ContatoButton.class, b -> "Confirmar".equals(b.getText())).doClick();
        // The stored URL is the entry exactly as written, with host and porta not replaced.
        assertEquals("jdbc:firebirdsql://host:porta/filial", LocalProperties.getInstance().getURLMentor());

        // Snapshot taken after the confirm; comparing it after the cancel proves that cancelling
        // writes nothing, even though a different item is selected.
        byte[] antes = Files.readAllBytes(new File(dir, "local.xml").toPath());
        dialog = new EscolherBancoDadosFrame(new JFrame(), false);
        combo = Ui.find(dialog.getContentPane(), ContatoComboBox.class, c -> true);
        combo.setSelectedIndex(0);
        Ui.find(dialog.getContentPane(), ContatoButton.class, b -> "Cancelar".equals(b.getText())).doClick();
        assertEquals(new String(antes), new String(Files.readAllBytes(new File(dir, "local.xml").toPath())));
    }
}
