/*
 * Dialog that lists the installed print services in a combo box, preselects one, and prints when
 * Imprimir is pressed, without the system print or page dialogs. The constructor looks up the
 * services once, and getSelectedService maps the chosen name back to that array. The button calls
 * imprimir, which subclasses may override and which by default exports the JasperPrint through
 * JRPrintServiceExporter. The dialog is disposed after a print succeeds; on an exception it shows
 * an error and stays open.
 */
package contato.jasperreports.print;

import contato.dialog.ContatoDialogsHelper;
import contato.swing.ContatoButton;
import contato.swing.ContatoComboBox;
import contato.swing.ContatoLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.List;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.JDialog;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

/**
 * Escolha da impressora e impressão de um relatório, sem outro diálogo.
 */
public class InfoPrintDialog extends JDialog {

    private final JasperPrint jasperPrint;
    /**
     * This is the snapshot taken in the constructor, so printers installed later are not listed
     * until a new dialog is built.
     */
    private final PrintService[] services;
    private final ContatoComboBox cmbImpressoras = new ContatoComboBox();
    private final ContatoButton btnImprimir = new ContatoButton();

    /**
     * @param printerName impressora escolhida de início; null ou desconhecida escolhe a padrão
     * @throws PrinterException quando não há impressora instalada
     */
    public InfoPrintDialog(JasperPrint jasperPrint, String printerName) throws PrinterException {
        this.jasperPrint = jasperPrint;
        // Null flavor and null attributes return every installed service.
        services = PrintServiceLookup.lookupPrintServices(null, null);
        if (services.length == 0) {
            throw new PrinterException("Nenhuma impressora instalada.");
        }
        List<String> nomes = new ArrayList<>();
        for (PrintService s : services) {
            nomes.add(s.getName());
        }
        cmbImpressoras.setObjects(nomes);
        PrintService padrao = PrintServiceLookup.lookupDefaultPrintService();
        // A requested name that is not installed falls back to the default service. If there is no
        // default service, the first listed service is selected.
        if (printerName != null && nomes.contains(printerName)) {
            cmbImpressoras.setSelectedItem(printerName);
        } else {
            cmbImpressoras.setSelectedItem(padrao != null ? padrao.getName() : nomes.get(0));
        }
        btnImprimir.setText("Imprimir");
        btnImprimir.addActionListener(e -> {
            try {
                // dispose runs only when imprimir returns normally, so the user can choose another
                // printer after a failure.
                imprimir();
                dispose();
            } catch (Exception ex) {
                ContatoDialogsHelper.showError("Erro ao imprimir: " + ex.getMessage());
            }
        });
        setTitle("Impressão");
        // One constraints object is reused with only gridy and anchor changed, which stacks the
        // label, the combo and the centred button in rows 0, 1 and 2.
        getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints g = new GridBagConstraints();
        g.insets = new Insets(5, 5, 5, 5);
        g.anchor = GridBagConstraints.NORTHWEST;
        ContatoLabel lbl = new ContatoLabel();
        lbl.setText("Impressora");
        getContentPane().add(lbl, g);
        g.gridy = 1;
        getContentPane().add(cmbImpressoras, g);
        g.gridy = 2;
        g.anchor = GridBagConstraints.CENTER;
        getContentPane().add(btnImprimir, g);
        pack();
    }

    public ContatoButton getBtnImprimir() {
        return btnImprimir;
    }

    /**
     * Services are matched by their name. With duplicate names the first one wins, and when
     * nothing matches services[0] is returned, which the constructor guarantees exists.
     */
    protected PrintService getSelectedService() {
        for (PrintService s : services) {
            if (s.getName().equals(cmbImpressoras.getSelectedItem())) {
                return s;
            }
        }
        return services[0];
    }

    /**
     * O que o botão Imprimir manda para a impressora escolhida.
     */
    protected void imprimir() throws Exception {
        print();
    }

    /**
     * print is public, so callers can print the report with the current selection without showing
     * the dialog. Both the page dialog and the print dialog are turned off.
     */
    public void print() throws JRException {
        SimplePrintServiceExporterConfiguration conf = new SimplePrintServiceExporterConfiguration();
        conf.setPrintService(getSelectedService());
        conf.setDisplayPageDialog(false);
        conf.setDisplayPrintDialog(false);
        JRPrintServiceExporter exporter = new JRPrintServiceExporter();
        exporter.setExporterInput(new SimpleExporterInput(jasperPrint));
        exporter.setConfiguration(conf);
        exporter.exportReport();
    }
}
