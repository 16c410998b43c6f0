/*
 * Date-only variant of ContatoDateTimeTextField that swaps in a dd/MM/yyyy format with a
 * ##/##/#### mask.
 */
package contato.swing;

import solrarel.util.ContatoMaskFactory;

import java.text.SimpleDateFormat;

/**
 * Campo de data sem hora (dd/MM/yyyy).
 */
public class ContatoDateTextField extends ContatoDateTimeTextField {

    public ContatoDateTextField() {
        buildFormatter(new SimpleDateFormat("dd/MM/yyyy"), ContatoMaskFactory.getMaskDateTime("##/##/####"));
    }
}
