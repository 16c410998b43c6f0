/*
 * Static helpers that hand work to the desktop through java.awt.Desktop (mail, browse, print,
 * open, edit), start an external program with Runtime.exec, or show print dialogs built on
 * InfoPrintDialog and InfoPrintCommonFilesDialog. Each failure is printed or logged and rethrown
 * as ContatoOpenToolsException with a Portuguese message. Only printFileInPrinterDirect keeps the
 * original exception as the cause. The dialog methods set the dialog modal before showing it, so
 * they return only after the user closes it.
 */
package contato.util;

import contato.exception.ContatoOpenToolsException;
import contato.jasperreports.print.InfoPrintCommonFilesDialog;
import contato.jasperreports.print.InfoPrintDialog;

import java.awt.Desktop;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

public class ContatoOpenToolsUtilities {

    public static void openEmail(String email) throws ContatoOpenToolsException {
        try {
            // The scheme plus scheme-specific-part constructor quotes characters that are illegal
            // in a URI, so an address containing spaces still builds; the null fragment adds no
            // '#'.
            Desktop.getDesktop().mail(new URI("mailto", email, null));
        } catch (IOException ex) {
            ex.printStackTrace();
            throw new ContatoOpenToolsException("Erro ao abrir o email.");
        } catch (URISyntaxException ex) {
            ex.printStackTrace();
            throw new ContatoOpenToolsException("Erro ao abrir o email.");
        }
    }

    public static void openSite(String site) throws ContatoOpenToolsException {
        try {
            // Unlike openEmail, the single-argument constructor parses the text as given, so a
            // value such as "a b" raises URISyntaxException and is reported as a site error.
            Desktop.getDesktop().browse(new URI(site));
        } catch (IOException ex) {
            ex.printStackTrace();
            throw new ContatoOpenToolsException("Erro ao abrir o site.");
        } catch (URISyntaxException ex) {
            ex.printStackTrace();
            throw new ContatoOpenToolsException("Erro ao abrir o site.");
        }
    }

    public static void printFile(File file) throws ContatoOpenToolsException {
        try {
            // Only IOException is wrapped; a missing file or an unsupported print action surfaces
            // as the runtime exception Desktop throws.
            Desktop.getDesktop().print(file);
        } catch (IOException ex) {
            ex.printStackTrace();
            throw new ContatoOpenToolsException("Erro ao imprimir o arquivo.");
        }
    }

    public static void printFile(JasperPrint jasperPrint) throws ContatoOpenToolsException {
        try {
            // Passes null where printFileInPrinter passes a printer name.
            InfoPrintDialog inf = new InfoPrintDialog(jasperPrint, null);
            inf.setSize(400, 200);
            inf.setLocationRelativeTo(null);
            // The dialog can't take focus before it is shown, so the print button is its default
            // button: Enter triggers it once it opens.
            inf.getRootPane().setDefaultButton(inf.getBtnImprimir());
            // Modality is set before setVisible, so the call below blocks until the dialog closes.
            inf.setModal(true);
            inf.setVisible(true);
        } catch (PrinterException ex) {
            Logger.getLogger(ContatoOpenToolsUtilities.class.getName()).log(Level.SEVERE, null, ex);
            // Only the message is kept; the PrinterException itself is logged but not attached as
            // the cause.
            throw new ContatoOpenToolsException(ex.getMessage());
        }
    }

    /**
     * Assigns the job's current print service back to the job; a PrinterException from
     * setPrintService is swallowed, so callers never see it.
     */
    public static void initPrinterJobFields(PrinterJob job) {
        try {
            job.setPrintService(job.getPrintService());
        } catch (PrinterException e) {
        }
    }

    public static void printFileInPrinter(JasperPrint jasperPrint, String printerName) throws ContatoOpenToolsException {
        try {

            // Same dialog as printFile(JasperPrint), but given a printer name and its own title,
            // and with no default button set.
            InfoPrintDialog inf = new InfoPrintDialog(jasperPrint, printerName);
            inf.setModal(true);
            inf.setTitle("Impressão direta");
            inf.setSize(350, 200);
            inf.setLocationRelativeTo(null);
            inf.setVisible(true);

        } catch (PrinterException ex) {
            Logger.getLogger(ContatoOpenToolsUtilities.class.getName()).log(Level.SEVERE, null, ex);
            throw new ContatoOpenToolsException("Erro ao iniciar as impressoras.");
        }
    }
    
    
        /**
         * Prints without showing the dialog: it is built only so that its print() can be called.
         * PrinterException and JRException get the same message and, unlike the other methods, are
         * kept as the cause.
         */
        public static void printFileInPrinterDirect(JasperPrint jasperPrint, String printerName) throws ContatoOpenToolsException {
        try {
            InfoPrintDialog inf = new InfoPrintDialog(jasperPrint, printerName);
            inf.print();
        } catch (PrinterException ex) {
            Logger.getLogger(ContatoOpenToolsUtilities.class.getName()).log(Level.SEVERE, null, ex);
            throw new ContatoOpenToolsException("Erro ao iniciar as impressoras.", ex);
        } catch (JRException ex) {
            Logger.getLogger(ContatoOpenToolsUtilities.class.getName()).log(Level.SEVERE, null, ex);
            throw new ContatoOpenToolsException("Erro ao iniciar as impressoras.", ex);
        }
    }

    public static void openFile(String file) throws ContatoOpenToolsException {
        try {
            // A relative path resolves against the working directory; the file opens in its
            // associated application.
            Desktop.getDesktop().open(new File(file));
        } catch (IOException ex) {
            ex.printStackTrace();
            throw new ContatoOpenToolsException("Erro ao abrir o arquivo.");
        }
    }

    public static void editFile(String file) throws ContatoOpenToolsException {
        try {
            Desktop.getDesktop().edit(new File(file));
        } catch (IOException ex) {
            ex.printStackTrace();
            throw new ContatoOpenToolsException("Erro ao editar o arquivo.");
        }
    }
    
    public static void executeScanner(String scannerPath) throws ContatoOpenToolsException{
        try{
            // A null or blank path is rejected before exec; that exception is caught by the block
            // below and replaced by a new one with the same message.
            if (scannerPath != null && scannerPath.trim().length() > 0){
                // exec(String) splits the text on whitespace, so a path with spaces becomes a
                // command plus arguments; the method does not wait for the process to finish.
                Runtime.getRuntime().exec(scannerPath);
            }else{
                throw new ContatoOpenToolsException("Erro ao executar o aplicativo.");
            }
        }
        catch(Exception e){
            e.printStackTrace();
            throw new ContatoOpenToolsException("Erro ao executar o aplicativo.");
        }
    }

    public static void printData(byte[] bytes) throws ContatoOpenToolsException {
        try {
            // Raw bytes go to InfoPrintCommonFilesDialog with a null printer, and any Exception,
            // not only printer errors, is turned into the same message.
            InfoPrintCommonFilesDialog inf = new InfoPrintCommonFilesDialog(bytes, null);
            inf.setModal(true);
            inf.setTitle("Impressão direta");
            inf.setSize(350, 200);
            inf.setLocationRelativeTo(null);
            inf.setVisible(true);
        } catch (Exception ex) {
            Logger.getLogger(ContatoOpenToolsUtilities.class.getName()).log(Level.SEVERE, null, ex);
            throw new ContatoOpenToolsException("Erro ao iniciar as impressoras.");
        }
    }
}
