package contato.swing;

import contato.controller.ContatoFixedLengthDocument;
import contato.interfaces.ContatoClearComponent;
import contato.interfaces.ContatoComponent30x30Size;
import contato.interfaces.ContatoControllerComponent;
import contato.util.ContatoTextUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.text.ParseException;

import javax.swing.AbstractAction;
import javax.swing.JFormattedTextField;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Document;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

/**
 * Text field with undo/redo on Ctrl+Z and Ctrl+Y, a minimum size, and an "ACCESS" client property
 * holding the access mode (0, 1, 2 or -10).
 */
public class ContatoFormattedTextField extends JFormattedTextField implements ContatoControllerComponent, ContatoClearComponent,ColorFocus,ContatoComponent30x30Size {

    /**
     * Cor de fundo padrão do campo
     */
    Color def = null;

    /**
     * Construtor padrão
     */
    public ContatoFormattedTextField() {

        // The undo listener attaches to the document present now; setFixedSize attaches a new one
        // to its document.
        initRedoAndUndo();

        // Both sizes pass through checkMinimunDimension, so a dimension below MIN_WIDHT or
        // MIN_HEIGHT is raised to those values.
        this.setPreferredSize(new Dimension(70, 20));
        this.setMinimumSize(new Dimension(70, 20));
        this.setReadWrite();
        // On focus loss, valid text is committed as the value and invalid text goes back to the
        // last committed value.
        this.setFocusLostBehavior(COMMIT_OR_REVERT);

        ContatoTextUtilities.initBasicPopupTextMenu(this);
        // The background is read only after setup, so it holds the look-and-feel default for the
        // field.
        def = this.getBackground();


    }
      /**
       * Replaces the document with one that limits length to size; Ctrl+Z and Ctrl+Y act on the
       * new document.
       */
      public void setFixedSize(int size) {
         this.setDocument(new  ContatoFixedLengthDocument(size));
         initRedoAndUndo();
    }

         /**
          * A single UndoManager holds the history, shared by the listener and both actions through
          * the final local.
          */
         private void initRedoAndUndo(){
                 final UndoManager undo = new UndoManager();
                Document doc = this.getDocument();

        // Listen for undo and redo events
                doc.addUndoableEditListener(new UndoableEditListener() {

                    @Override
                    public void undoableEditHappened(UndoableEditEvent evt) {
                        undo.addEdit(evt.getEdit());
                    }
                });

        // Create an undo action and add it to the text component
                this.getActionMap().put("Undo",new AbstractAction("Undo") {

                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        try {
                            // canUndo is checked first, and a CannotUndoException is still
                            // swallowed, so Ctrl+Z with no history does nothing.
                            if (undo.canUndo()) {
                                undo.undo();
                            }
                        } catch (CannotUndoException e) {
                        }
                    }
                });

        // Bind the undo action to ctl-Z
                this.getInputMap().put(KeyStroke.getKeyStroke("control Z"), "Undo");

        // Create a redo action and add it to the text component
                this.getActionMap().put("Redo",new AbstractAction("Redo") {

                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        try {
                            // Same guard as undo; Ctrl+Y with nothing to redo is ignored.
                            if (undo.canRedo()) {
                                undo.redo();
                            }
                        } catch (CannotRedoException e) {
                        }
                    }
                });

        // Bind the redo action to ctl-Y
                this.getInputMap().put(KeyStroke.getKeyStroke("control Y"), "Redo");
         }

    @Override
    public String getText() {
            return super.getText();
    }

    @Override
    protected void processFocusEvent(FocusEvent e) {
        //first, do default processing; second, select txt
        super.processFocusEvent(e);

        // Text is selected on both gain and loss, after default processing, so typing after focus
        // replaces the whole content.
        if(e.getID()==FocusEvent.FOCUS_GAINED){ //gained focus
              selectAll();
              changeCollorFocusGained();
        }else if(e.getID()==FocusEvent.FOCUS_LOST){ //lost focus
              selectAll();
              changeCollorFocusLost();
        }
    }

    /**
     * On a parse failure the value is set to null before the exception is rethrown, so the field
     * loses its old value.
     */
    public void commitEdit() throws ParseException {
          try {
         super.commitEdit();
          } catch (ParseException ex) {
              this.setValue(null);
              throw ex;
          }
    }
    /**
     * Faz um commit e retorna o texto original do campo (não importa o formato
     * utilizado).
     *
     * @return Texto não formatado.
     */
    public String getString() {
        // The parse error is ignored; after a failed commit the value is null but the text still
        // holds what was typed.
        try {
            this.commitEdit();
        } catch (ParseException e) {}
        return this.getText();
    }

    
    /**
     * Seta um texto cru no campo (qualquer valor String, vai ser atribuido).
     */
    public void setString(String str) {
        // The string goes in as the value, so subclasses that override setValue may reject it.
        this.setValue(str);
    }

    @Override
    public void setReadOnly() {
        putClientProperty("ACCESS", 0);

    }

    @Override
    public void setReadWrite() {
        putClientProperty("ACCESS", 1);

    }

    @Override
    public void setReadWriteDontUpdate() {
        putClientProperty("ACCESS", 2);
    }

    /**
     * Value goes first, then text, so the display is empty whatever the formatter makes of null.
     */
    @Override
    public void clear() {
        this.setValue(null);
        this.setText(null);
    }

    @Override
    public String getToolTipText() {
        // Returns null when no tooltip is set; otherwise the tooltip is shown bold and the
        // trimmed-nonempty text goes on a second line, e.g. "<html><b>Campo inteiro:
        // </b><br>42</html>".
        String text = null;
        if (super.getToolTipText() != null) {
            text = "";
            text += "<html><b>" + super.getToolTipText();
            text += "</b>" + ((this.getText() != null && this.getText().trim().length() > 0) ? ("<br>" + this.getText()) : "");
            text += "</html>";
        }
        return text;
    }

    @Override
    public void setDontController() {
        putClientProperty("ACCESS", -10);

    }

    @Override
public void changeCollorFocusGained() {
    
}


    @Override
public void changeCollorFocusLost() {
    
}


    /**
     * Seta o tamanho preferido respeitando os valores mínimos de altura e
     * largura configurados em <code>MIN_HEIGHT</code> e <code>MIN_WIDHT</code>.
     * 
     * @param preferredSize Tamanho define que será ajustado.
     */
    public void setPreferredSize(Dimension preferredSize) {
        Dimension d = checkMinimunDimension(preferredSize);
        super.setPreferredSize(d);
    }

    /**
     * Seta os valores minimos de altura e largura tambem respeitando os valores
     * mínimos de altura e largura configurados em <code>MIN_HEIGHT</code> e
     * <code>MIN_WIDHT</code>.
     * 
     * @param minimumSize Tamanho define que será ajustado.
     */
    public void setMinimumSize(Dimension minimumSize) {
        Dimension d = checkMinimunDimension(minimumSize);
        super.setMinimumSize(d);
    }

    /**
     * Verifica se a dimensão atende os tamanhos mínimos, forçando o tamanho mínimo
     * caso não sejá alcançado.
     *
     * @param d Dimensão definida
     * @return Dimensão ajustada
     */
    private Dimension checkMinimunDimension(Dimension d) {
        // null restores the default size
        if (d == null) {
            return null;
        }
        // Each axis is clamped on its own; e.g. (50, 10) with a 70 minimum width becomes (70,
        // MIN_HEIGHT) if 10 is below it.
        int height = d.height;
        int width = d.width;
        if (height < MIN_HEIGHT) {
            height = MIN_HEIGHT;
        }
        if (width < MIN_WIDHT) {
            width = MIN_WIDHT;
        }
        return new Dimension(width, height);
    }
}
