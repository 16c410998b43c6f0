/*
 * Checks how ContatoManageComponents enables the fields, the table and the toolbar buttons of a
 * form for each state number and flag, and how it and ContatoClearUtil clear nested fields. The
 * constructor builds one form tree that both tests use. The tree holds a toolbar of three buttons,
 * a field for each access setting, an inner panel, a sub-resource panel and a one-row table. The
 * state numbers and the buttons' ACCESS client properties matter here only through the outcomes
 * asserted.
 */
package contato.manage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import contato.interfaces.ContatoControllerSubResourceInterface;
import contato.swing.ContatoButton;
import contato.swing.ContatoComboBox;
import contato.swing.ContatoIntegerTextField;
import contato.swing.ContatoPanel;
import contato.swing.ContatoTable;
import contato.swing.ContatoToolbarItens;
import contato.swing.table.model.ContatoTableModel;
import contato.util.ContatoClearUtil;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ContatoManageComponentsTest {

    /**
     * A panel marked as a sub-resource; under state 1 the field inside it stays disabled.
     */
    static class SubRecurso extends ContatoPanel implements ContatoControllerSubResourceInterface {
    }

    private final ContatoPanel form = new ContatoPanel();
    private final ContatoIntegerTextField leituraEscrita = new ContatoIntegerTextField(5);
    private final ContatoIntegerTextField somenteLeitura = new ContatoIntegerTextField(5);
    private final ContatoIntegerTextField naoAtualiza = new ContatoIntegerTextField(5);
    private final ContatoIntegerTextField foraDoControle = new ContatoIntegerTextField(5);
    private final ContatoIntegerTextField noSubRecurso = new ContatoIntegerTextField(5);
    private final ContatoTable table = new ContatoTable(new ContatoTableModel(new Object[]{"a"}, 1));
    private final ContatoToolbarItens toolbar = new ContatoToolbarItens();
    private final ContatoButton novo = new ContatoButton();
    private final ContatoButton salvar = new ContatoButton();
    private final ContatoButton primeiro = new ContatoButton();

    /**
     * Each field gets a different access setting, and the buttons get ACCESS 0, ACCESS 3 or no
     * property, so one call shows how every combination reacts; two fields sit one panel deeper,
     * which shows the walk reaches nested containers.
     */
    ContatoManageComponentsTest() {
        somenteLeitura.setReadOnly();
        naoAtualiza.setReadWriteDontUpdate();
        foraDoControle.setDontController();
        novo.putClientProperty("ACCESS", 0);
        salvar.putClientProperty("ACCESS", 3);
        toolbar.add(novo);
        toolbar.add(salvar);
        toolbar.add(primeiro);
        SubRecurso sub = new SubRecurso();
        sub.add(noSubRecurso);
        ContatoPanel inner = new ContatoPanel();
        inner.add(naoAtualiza);
        inner.add(foraDoControle);
        form.add(toolbar);
        form.add(leituraEscrita);
        form.add(somenteLeitura);
        form.add(inner);
        form.add(sub);
        form.add(table);
    }

    @Test
    void accessRulesPerState() {
        // Disabled beforehand, so the assertion below shows that a field set with
        // setDontController is left as it was, not that state 1 disables it.
        foraDoControle.setEnabled(false);
        // In state 1 with the flag true, the plain field and the table are enabled and editable;
        // the read-only field, the read-write-don't-update field and the sub-resource's field are
        // disabled; only the ACCESS 3 button is enabled.
        ContatoManageComponents.manageComponentsState(form, 1, true, 0);
        assertTrue(leituraEscrita.isEnabled());
        assertFalse(somenteLeitura.isEnabled());
        assertFalse(naoAtualiza.isEnabled());
        assertFalse(foraDoControle.isEnabled());
        assertFalse(noSubRecurso.isEnabled());
        assertTrue(table.isEnabled());
        assertTrue(table.getModel().isCellEditable(0, 0));
        assertFalse(novo.isEnabled());
        assertTrue(salvar.isEnabled());
        assertFalse(primeiro.isEnabled());

        // State 2 differs from state 1 by enabling the field set with setReadWriteDontUpdate.
        ContatoManageComponents.manageComponentsState(form, 2, true, 0);
        assertTrue(naoAtualiza.isEnabled());
        assertTrue(table.getModel().isCellEditable(0, 0));

        // State 0 reverses this: fields and table are off and the cells are not editable, while
        // the ACCESS 0 button and the button without the property are on and the ACCESS 3 button
        // is off.
        ContatoManageComponents.manageComponentsState(form, 0, true, 0);
        assertFalse(leituraEscrita.isEnabled());
        assertFalse(table.isEnabled());
        assertFalse(table.getModel().isCellEditable(0, 0));
        assertTrue(novo.isEnabled());
        assertFalse(salvar.isEnabled());
        assertTrue(primeiro.isEnabled());

        // With the flag false, even the ACCESS 3 button stays off in state 1.
        ContatoManageComponents.manageComponentsState(form, 1, false, 0);
        assertFalse(salvar.isEnabled());
        assertFalse(primeiro.isEnabled());
        // manageToolbarItens alone turns it back on for state 2; manageToolbarNavigateItens then
        // turns off the button that has no ACCESS property.
        ContatoManageComponents.manageToolbarItens(form, 2, true);
        assertTrue(salvar.isEnabled());
        primeiro.setEnabled(true);
        ContatoManageComponents.manageToolbarNavigateItens(form);
        assertFalse(primeiro.isEnabled());
    }

    @Test
    void clearContainerAndClearUtilClearNestedFields() {
        // noSubRecurso lies inside the sub-resource panel, yet clearContainer still sets it to 0.
        leituraEscrita.setInteger(5);
        noSubRecurso.setInteger(7);
        ContatoManageComponents.clearContainer(form);
        assertEquals(0, leituraEscrita.getInteger());
        assertEquals(0, noSubRecurso.getInteger());

        ContatoComboBox combo = new ContatoComboBox();
        combo.setObjects(Arrays.asList("a", "b"));
        combo.setSelectedIndex(1);
        ContatoPanel inner = new ContatoPanel();
        inner.add(combo);
        form.add(inner);
        // ContatoClearUtil also reaches the field set with setReadWriteDontUpdate and a combo
        // added inside a new nested panel, whose selection it clears to null.
        naoAtualiza.setInteger(9);
        ContatoClearUtil.clearContainerContatoComponents(form);
        assertNull(combo.getSelectedItem());
        assertEquals(0, naoAtualiza.getInteger());
    }
}
