/*
 * Variant of InfoPrintDialog that prints raw bytes instead of a report. The parent gets a null
 * JasperPrint, and imprimir is overridden so the Imprimir button sends data to the selected
 * service.
 */
package contato.jasperreports.print;

import java.awt.print.PrinterException;

import javax.print.DocFlavor;
import javax.print.PrintException;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;

/**
 * O mesmo diálogo de impressão para um arquivo qualquer, em bytes.
 */
public class InfoPrintCommonFilesDialog extends InfoPrintDialog {

    private final byte[] data;

    public InfoPrintCommonFilesDialog(byte[] data, String printerName) throws PrinterException {
        super(null, printerName);
        this.data = data;
    }

    @Override
    protected void imprimir() throws PrintException {
        // AUTOSENSE leaves it to the print service to detect the byte format, and the empty
        // attribute set asks for its defaults.
        getSelectedService().createPrintJob().print(new SimpleDoc(data, DocFlavor.BYTE_ARRAY.AUTOSENSE, null),
                new HashPrintRequestAttributeSet());
    }
}
