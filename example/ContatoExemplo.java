/*
 * Builds a demo window on the Swing event thread. The window holds a form of labelled contato
 * fields in a two-column grid, a three-row product table with a footer under its scroll pane, and
 * a Limpar button that clears the form. The table has decimal and boolean renderers and lets the
 * user drag one cell onto another. The WebLookAndFeel managers are initialized in main before any
 * component is created.
 */
import com.alee.laf.WebLookAndFeel;

import contato.swing.ContatoButton;
import contato.swing.ContatoComboBox;
import contato.swing.ContatoDateTimeTextField;
import contato.swing.ContatoFloatTextField;
import contato.swing.ContatoIntegerTextField;
import contato.swing.ContatoLabel;
import contato.swing.ContatoPanel;
import contato.swing.ContatoRangeDateField;
import contato.swing.ContatoTable;
import contato.swing.table.footer.ContatoTableFooterPanel;
import contato.swing.table.model.ContatoTableModel;
import contato.swing.table.renderer.ContatoBooleanTableCellRenderer;
import contato.swing.table.renderer.ContatoDecimalRenderer;
import contato.swing.table.transferhandler.ContatoTransferHandlerTable;
import contato.util.ContatoClearUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Arrays;

import javax.swing.DropMode;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Exemplo de uso da biblioteca contato: um formulário, uma tabela com rodapé e um botão Limpar.
 */
public class ContatoExemplo {

    public static void main(String[] args) {
        WebLookAndFeel.initializeManagers();
        // Passing mostrar to invokeLater keeps every component creation and layout step on the
        // event dispatch thread.
        SwingUtilities.invokeLater(ContatoExemplo::mostrar);
    }

    private static void mostrar() {
        // Zero rows with two columns lets GridLayout grow one row per label/field pair as they are
        // added, with 5 px gaps both ways.
        ContatoPanel form = new ContatoPanel(new GridLayout(0, 2, 5, 5));
        form.add(rotulo("Quantidade"));
        form.add(new ContatoIntegerTextField(6));
        form.add(rotulo("Valor"));
        form.add(new ContatoFloatTextField());
        form.add(rotulo("Data e hora"));
        form.add(new ContatoDateTimeTextField());
        form.add(rotulo("Período"));
        form.add(new ContatoRangeDateField());
        form.add(rotulo("Estado"));
        ContatoComboBox estados = new ContatoComboBox();
        estados.setObjects(Arrays.asList("MG", "RJ", "SP"));
        form.add(estados);

        // getColumnClass is overridden so JTable picks editors by type per column. The array is
        // indexed by the column number and follows the three column names, so a fourth column
        // would need a fourth class here.
        ContatoTableModel model = new ContatoTableModel(new Object[]{"Produto", "Preço", "Ativo"}, 0) {
            @Override
            public Class getColumnClass(int column) {
                return new Class[]{String.class, Float.class, Boolean.class}[column];
            }
        };
        // Prices are Float literals (2.5f) to match the Float class declared for column 1, which
        // ContatoTable edits with its formatted Float editor.
        model.addRow(new Object[]{"Caneta", 2.5f, true});
        model.addRow(new Object[]{"Caderno", 18.9f, true});
        model.addRow(new Object[]{"Borracha", 1.25f, false});
        ContatoTable table = new ContatoTable(model);
        // Columns 1 and 2 are Preço and Ativo at creation time.
        table.getColumnModel().getColumn(1).setCellRenderer(new ContatoDecimalRenderer());
        table.getColumnModel().getColumn(2).setCellRenderer(new ContatoBooleanTableCellRenderer());
        // Drag enabled, DropMode.ON and cell selection together let a single cell be dropped onto
        // another cell, and the transfer handler receives the table it serves.
        table.setDragEnabled(true);
        table.setDropMode(DropMode.ON);
        table.setCellSelectionEnabled(true);
        table.setTransferHandler(new ContatoTransferHandlerTable(table));
        JScrollPane scroll = new JScrollPane(table);
        ContatoPanel tabela = new ContatoPanel(new BorderLayout());
        tabela.add(scroll);
        tabela.add(new ContatoTableFooterPanel(scroll), BorderLayout.SOUTH);

        ContatoButton limpar = new ContatoButton();
        limpar.setText("Limpar");
        // Only the form's components are cleared; the table keeps its rows.
        limpar.addActionListener(e -> ContatoClearUtil.clearContainerContatoComponents(form));

        JFrame frame = new JFrame("Exemplo contato");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(form, BorderLayout.NORTH);
        frame.add(tabela);
        frame.add(limpar, BorderLayout.SOUTH);
        frame.setSize(650, 560);
        // A null parent centres the frame on the screen.
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }

    private static ContatoLabel rotulo(String texto) {
        ContatoLabel label = new ContatoLabel();
        label.setText(texto);
        return label;
    }
}
