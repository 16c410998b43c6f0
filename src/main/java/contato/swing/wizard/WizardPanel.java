/*
 * Runs a multi-step wizard: a list of steps, each showing its view in a scroll pane beneath a bar
 * with Previous, Next and Cancel. The index field marks the current step. Moving back or forward
 * asks that step to validate, closes it to get a map, and opens the neighbouring step with that
 * map. On the last step, Next reads Finalizar and finishes the wizard: it stores the final map as
 * the result, notifies listeners and restarts at step zero with the starting map. The step list
 * must be set and startWizard called before any button is used.
 */
package contato.swing.wizard;

import com.touchcomp.basementormedia.ImageProviderFact;

import contato.dialog.ContatoDialogsHelper;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WizardPanel extends javax.swing.JPanel implements ActionListener {

    /**
     * Steps in display order; null until the list constructor or setWizards supplies them.
     */
    private java.util.List<WizardInterface> wizards;
    /**
     * Position of the shown step, from 0 to wizards.size() - 1 during normal use.
     */
    private int indice;
    /**
     * Map returned by the last step's closePanel when the wizard finishes; it is kept through the
     * restart that follows.
     */
    private HashMap result;
    private List<WizardListener> listeners = new ArrayList<WizardListener>();
    /**
     * Starting map given to startWizard, reused to restart the wizard after it finishes.
     */
    private HashMap basic;

    /** Creates new form WizardPanel */
    public WizardPanel() {
        initComponents();
        // Cancel is registered here too, but processarEventos matches only Previous and Next, so
        // cancelling runs through the anonymous listener added in initComponents.
        btnAnterior.addActionListener(this);
        btnCancelar.addActionListener(this);
        btnProximo.addActionListener(this);
        // The index is still 0 here, so Previous starts disabled.
        enableDisableButtons();
        //Controller
        btnCancelar.setDontController();
        btnAnterior.setDontController();
        btnProximo.setDontController();
    }

    public WizardPanel(List wizards) {
        // The raw list is stored as is, and its elements are cast to WizardInterface when read.
        this();
        this.wizards = wizards;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        contatoPanel1 = new contato.swing.ContatoPanel();
        scrollPrincipal = new contato.swing.ContatoScrollPane();
        contatoPanel3 = new contato.swing.ContatoPanel();
        btnAnterior = new contato.swing.ContatoButton();
        btnCancelar = new contato.swing.ContatoButton();
        btnProximo = new contato.swing.ContatoButton();
        contatoSeparator1 = new contato.swing.ContatoSeparator();

        // The button bar sits at row 0 of the inner panel, the separator at row 1 and the scroll
        // pane at row 2, which takes all spare space; the inner panel fills this panel.
        setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        contatoPanel1.add(scrollPrincipal, gridBagConstraints);

        btnAnterior.setIcon(new javax.swing.ImageIcon(ImageProviderFact.get().getImagePrior()));
        btnAnterior.setText("Anterior");
        btnAnterior.setMinimumSize(new java.awt.Dimension(110, 20));
        btnAnterior.setPreferredSize(new java.awt.Dimension(110, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // Buttons are placed in the columns Anterior, Próximo, Cancelar.
        contatoPanel3.add(btnAnterior, gridBagConstraints);

        btnCancelar.setIcon(new javax.swing.ImageIcon(ImageProviderFact.get().getImageCancel()));
        btnCancelar.setText("Cancelar");
        btnCancelar.setMinimumSize(new java.awt.Dimension(110, 20));
        btnCancelar.setPreferredSize(new java.awt.Dimension(110, 20));
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        contatoPanel3.add(btnCancelar, gridBagConstraints);

        btnProximo.setIcon(new javax.swing.ImageIcon(ImageProviderFact.get().getImageNext()));
        btnProximo.setText("Próximo");
        btnProximo.setMinimumSize(new java.awt.Dimension(110, 20));
        btnProximo.setPreferredSize(new java.awt.Dimension(110, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        contatoPanel3.add(btnProximo, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        contatoPanel1.add(contatoPanel3, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        contatoPanel1.add(contatoSeparator1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridheight = java.awt.GridBagConstraints.RELATIVE;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(contatoPanel1, gridBagConstraints);

    }// </editor-fold>//GEN-END:initComponents

    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        btnCancelarActionPerformed();
    }//GEN-LAST:event_btnCancelarActionPerformed

    private void enableDisableButtons() {
        // Previous is disabled only on the first step.
        if (getIndice() == 0) {
            btnAnterior.setEnabled(false);
        } else {
            btnAnterior.setEnabled(true);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private contato.swing.ContatoButton btnAnterior;
    private contato.swing.ContatoButton btnCancelar;
    private contato.swing.ContatoButton btnProximo;
    private contato.swing.ContatoPanel contatoPanel1;
    private contato.swing.ContatoPanel contatoPanel3;
    private contato.swing.ContatoSeparator contatoSeparator1;
    private contato.swing.ContatoScrollPane scrollPrincipal;
    // End of variables declaration//GEN-END:variables

    public void actionPerformed(ActionEvent e) {
        // Of the handlers, only goNext lets ContatoWizardException reach here, because goBack and
        // goEnd show their own errors.
        try {
            processarEventos(e);
        } catch (ContatoWizardException ex) {
            Logger.getLogger(WizardPanel.class.getName()).log(Level.SEVERE, null, ex);
            ContatoDialogsHelper.showError(ex.getMessage());
        }
    }

    private void goBack() {
        WizardInterface wizard;
        try {
            wizard = getWizards().get(getIndice());
            // If the current step refuses to go back, nothing changes.
            if (wizard.isValidPrior()) {
                // The map from closing the current step is handed to the previous step, which is
                // shown with code 0.
                HashMap h = wizard.closePanel(0);
                setIndice(getIndice() - 1);
                wizard = getWizards().get(getIndice());
                wizard.showPanel(h, 0);
                panelToScreen(wizard);
                changeNextButtonText();
                enableDisableButtons();
                // Listeners receive the step now shown and its new index.
                listenerGoPrevious(wizard, getIndice());
            }
        } catch (ContatoWizardException ex) {
            ex.printStackTrace();
            ContatoDialogsHelper.showError(ex.getMessage());
        }
    }

    private void panelToScreen(WizardInterface wizard) {
        scrollPrincipal.setViewportView(wizard.getViewComponent());
        // Revalidating after the viewport change lays out the new view at its own size.
        scrollPrincipal.repaint();
        scrollPrincipal.revalidate();
    }

    private void goNext() throws ContatoWizardException {
        WizardInterface wizard = getWizards().get(getIndice());
        WizardInterface wizard1;
        // The index advances only when the current step validates; with three steps, a valid step
        // 1 moves to step 2, the last one, and Next then reads Finalizar.
        if (wizard.isValidNext()) {
            // The step is closed before the index changes, so closePanel(1) runs on the step being
            // left, and its map opens the next step with code 1.
            HashMap h = wizard.closePanel(1);

            setIndice(getIndice() + 1);

            wizard1 = getWizards().get(getIndice());
            wizard1.showPanel(h, 1);
            panelToScreen(wizard1);

            enableDisableButtons();
            changeNextButtonText();
            listenerGoNext(wizard1, getIndice());
        }
    }

    private void changeNextButtonText() {
        // With three steps, index 2 shows Finalizar and indices 0 and 1 show Próximo.
        if (getIndice() == getWizards().size() - 1) {
            btnProximo.setText("Finalizar");
        } else {
            btnProximo.setText("Próximo");
        }
    }

    private void listenerGoPrevious(WizardInterface wizard, int counter) {
        // Listeners are called in the order they were added.
        for (WizardListener w : listeners) {
            w.goPrevious(wizard, counter);
        }
    }

    private void listenerGoNext(WizardInterface wizard, int counter) {
        for (WizardListener w : listeners) {
            w.goNext(wizard, counter);
        }
    }

    private void listenerEnd(WizardInterface wizard) {
        for (WizardListener w : listeners) {
            w.endWizard(wizard);
        }
    }

    public void addWizardListener(WizardListener w) {
        listeners.add(w);
    }

    public void removeWizardListener(WizardListener w) {
        // Removes the first equal listener, so one that was added twice stays registered once.
        listeners.remove(w);
    }

    /**
     * Null until the wizard has finished at least once.
     */
    public HashMap getResult() {
        return result;
    }

    private void setResult(HashMap result) {
        this.result = result;
    }

    /**
     * The step list must be set and not empty; the index returns to 0 and the first step opens
     * with h.
     */
    public void startWizard(HashMap h) throws ContatoWizardException {
        basic = h;
        setIndice(0);
        openWizard(h);
    }

    public List<WizardInterface> getWizards() {
        return wizards;
    }

    public void setWizards(List<WizardInterface> wizards) {
        this.wizards = wizards;
    }

    //Retorna se fechou ou nao
    private boolean goEnd() {
        try {
            WizardInterface i = getWizards().get(getIndice());
            // The last step must validate before the wizard can finish.
            if (i.isValidNext()) {
                // The result is stored and endWizard listeners are called before the restart, so
                // those listeners can read getResult; the restart then shows step 0 and calls
                // openWizard listeners.
                setResult(i.closePanel(1));
                listenerEnd(i);
                this.startWizard(basic);
                return true;
            } else {
                return false;
            }
        } catch (ContatoWizardException ex) {
            ex.printStackTrace();
            ContatoDialogsHelper.showError(ex.getMessage());
            return false;
        }
    }

    /**
     * The view is put on screen before showPanel receives h with code 2, and openWizard listeners
     * are told afterwards.
     */
    private void openWizard(HashMap h) throws ContatoWizardException {
        btnProximo.setText("Próximo");
        enableDisableButtons();
        panelToScreen(getWizards().get(getIndice()));
        WizardInterface i = getWizards().get(getIndice());
        i.showPanel(h, 2);
        listenerOpen(i);
    }

    private void listenerOpen(WizardInterface i) {
        for (WizardListener w : listeners) {
            w.openWizard(i);
        }
    }

    private void btnCancelarActionPerformed() {
        // Cancel listeners receive the step that was shown when Cancel was pressed.
        WizardInterface i = getWizards().get(getIndice());
        for (WizardListener w : listeners) {
            w.cancelWizard(i);
        }
        toBackDefaultWizards();
    }

    /**
     * Going back to step 0 here does not call showPanel or openWizard listeners, so the first
     * step's view is shown as it stands.
     */
    private void toBackDefaultWizards() {
        btnProximo.setText("Próximo");
        setIndice(0);
        // The first step is shown again, with the previous button off.
        panelToScreen(getWizards().get(getIndice()));
        enableDisableButtons();
    }

    private void processarEventos(ActionEvent e) throws ContatoWizardException {
        if (e.getSource().equals(btnAnterior)) {
            goBack();
        } else {
            if (e.getSource().equals(btnProximo)) {
                // On the last step, Next finishes the wizard instead of advancing; other sources,
                // such as Cancel, fall through with no action.
                if (getIndice() == getWizards().size() - 1) {
                    goEnd();
                } else {
                    goNext();
                }
            }
        }
    }

    public int getIndice() {
        return indice;
    }

    public void setIndice(int index) {
        indice = index;
    }

}
