/*
 * Drives a WizardPanel through two stub steps and records every listener event. Each Passo keeps
 * the map given to showPanel. Its closePanel returns a copy of that map with the step's name
 * mapped to the given code, which shows the code each move passed and how data flows from step to
 * step. The first test walks next, previous, finish, a restart and cancel, checking the shown
 * view, button text and state, the index, the result map and the exact event order. The second
 * test shows the wizard in a frame and checks its layout.
 */
package contato.swing.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import contato.swing.ContatoButton;
import contato.swing.ContatoLabel;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.Test;

import testutil.Ui;

class WizardPanelTest {

    /** A step that adds its name to the map it is given. */
    static class Passo implements WizardInterface {

        final ContatoLabel view = new ContatoLabel();
        final String nome;
        /**
         * Holds the map last passed to showPanel, which closePanel copies before adding this
         * step's entry.
         */
        HashMap recebido;

        Passo(String nome) {
            this.nome = nome;
        }

        public boolean isValidPrior() {
            return true;
        }

        public boolean isValidNext() {
            return true;
        }

        public HashMap closePanel(int code) {
            // Copies instead of editing the received map, so each step's result is a new map with
            // everything before it plus this step's code.
            HashMap h = new HashMap(recebido);
            h.put(nome, code);
            return h;
        }

        public void showPanel(HashMap data, int code) {
            recebido = data;
        }

        public Component getViewComponent() {
            return view;
        }
    }

    @Test
    void nextPreviousFinishAndCancel() throws Exception {
        Passo p1 = new Passo("p1");
        Passo p2 = new Passo("p2");
        WizardPanel wizard = new WizardPanel(new ArrayList(Arrays.asList(p1, p2)));
        List<String> eventos = new ArrayList<>();
        wizard.addWizardListener(new WizardListener() {
            public void openWizard(WizardInterface w) {
                eventos.add("open " + ((Passo) w).nome);
            }

            public void goNext(WizardInterface w, int i) {
                eventos.add("next " + i);
            }

            public void goPrevious(WizardInterface w, int i) {
                eventos.add("previous " + i);
            }

            public void endWizard(WizardInterface w) {
                eventos.add("end " + ((Passo) w).nome);
            }

            public void cancelWizard(WizardInterface w) {
                eventos.add("cancel " + ((Passo) w).nome);
            }
        });
        HashMap inicio = new HashMap();
        inicio.put("inicio", 1);
        // The start map carries inicio=1. p1 is shown first, so Anterior starts disabled.
        wizard.startWizard(inicio);
        JScrollPane scroll = Ui.find(wizard, JScrollPane.class, s -> true);
        ContatoButton anterior = button(wizard, "Anterior");
        ContatoButton proximo = button(wizard, "Próximo");
        ContatoButton cancelar = button(wizard, "Cancelar");
        assertFalse(anterior.isEnabled());
        assertSame(p1.view, scroll.getViewport().getView());

        // Next closes p1 with code 1, so p2 receives {inicio=1, p1=1}. On the last step the button
        // reads Finalizar.
        proximo.doClick();
        assertSame(p2.view, scroll.getViewport().getView());
        assertEquals("Finalizar", proximo.getText());
        assertEquals(1, p2.recebido.get("p1"));

        // Going back closes p2 with code 0, which p1 then receives as p2=0.
        anterior.doClick();
        assertEquals(0, wizard.getIndice());
        assertEquals(0, p1.recebido.get("p2"));

        // Forward, then Finalizar on p2. The result holds p2=1 and still inicio=1, and the wizard
        // returns to index 0 with the button reading Próximo again.
        proximo.doClick();
        proximo.doClick();
        assertEquals(1, wizard.getResult().get("p2"));
        assertEquals(1, wizard.getResult().get("inicio"));
        assertEquals(0, wizard.getIndice());
        assertEquals("Próximo", proximo.getText());

        // After moving on to p2, Cancelar returns to the first step with Anterior disabled. The
        // events end with cancel p2 and no further open.
        proximo.doClick();
        cancelar.doClick();
        assertEquals(0, wizard.getIndice());
        assertSame(p1.view, scroll.getViewport().getView());
        assertFalse(anterior.isEnabled());
        assertEquals(Arrays.asList("open p1", "next 1", "previous 0", "next 1", "end p2", "open p1", "next 1", "cancel p2"), eventos);
    }

    @Test
    void viewFillsTheWidthAboveButtonsInOrder() throws Exception {
        WizardPanel wizard = new WizardPanel(new ArrayList(Arrays.asList(new Passo("p1"))));
        wizard.startWizard(new HashMap());
        JFrame frame = new JFrame();
        try {
            Ui.edt(() -> {
                frame.add(wizard);
                frame.setSize(600, 400);
                frame.setVisible(true);
            });
            Ui.sleep(300);
            JScrollPane scroll = Ui.find(wizard, JScrollPane.class, s -> true);
            // The scroll pane holding the step view is expected to take most of the 600 by 400
            // frame: over 500 wide and 250 high.
            assertTrue(scroll.getWidth() > 500 && scroll.getHeight() > 250, scroll.getSize().toString());
            int anterior = button(wizard, "Anterior").getX();
            int proximo = button(wizard, "Próximo").getX();
            // The buttons are laid out left to right as Anterior, Próximo, Cancelar.
            assertTrue(anterior < proximo && proximo < button(wizard, "Cancelar").getX());
        } finally {
            frame.dispose();
        }
    }

    /**
     * Finds the wizard's button whose text equals the given label exactly.
     */
    private static ContatoButton button(WizardPanel w, String text) {
        return Ui.find(w, ContatoButton.class, b -> text.equals(b.getText()));
    }
}
