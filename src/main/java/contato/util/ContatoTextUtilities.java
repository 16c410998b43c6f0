/*
 * Installs a right-click menu on a text component. The copy, cut, paste and select-all items reuse
 * the component's own editor-kit actions, looked up by name, so they act on that component and
 * show its keymap shortcuts. "Copy all" puts the full text on the system clipboard, and components
 * implementing ContatoSpellCheker get two more items that call their spell checker. The menu is
 * made non-focusable so opening it does not take keyboard focus from the text.
 */
package contato.util;

import contato.interfaces.ContatoSpellCheker;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

public class ContatoTextUtilities {

    public static void initBasicPopupTextMenu(JTextComponent textArea) {

        JPopupMenu popUpMenu = new JPopupMenu();
        // If findAction finds no match it returns null, and the item has only the label set below
        // and does nothing.
        JMenuItem item = new JMenuItem(findAction(textArea, DefaultEditorKit.copyAction));

        // Setting the text after construction replaces the action's name as the visible label.
        item.setText("Copiar");
        popUpMenu.add(item);

        item = new JMenuItem();
        item.setText("Copiar Tudo");
        item.addActionListener(new ActionCopyAll(textArea));
        popUpMenu.add(item);

        item = new JMenuItem(findAction(textArea, DefaultEditorKit.cutAction));
        item.setText("Recortar");
        popUpMenu.add(item);

        item = new JMenuItem(findAction(textArea, DefaultEditorKit.pasteAction));
        item.setText("Colar");
        popUpMenu.add(item);

        item = new JMenuItem(findAction(textArea, DefaultEditorKit.selectAllAction));
        item.setText("Selecionar tudo");
        popUpMenu.add(item);

        // Spell-check components also get the check and mark-errors items.
        if (textArea instanceof ContatoSpellCheker) {
            item = new JMenuItem("Verificar ortografia");
            item.addActionListener(new SpellAction((ContatoSpellCheker) textArea));
            popUpMenu.add(item);

            item = new JMenuItem("Marcar erros");
            item.addActionListener(new SpellActionMarkErrors((ContatoSpellCheker) textArea));
            popUpMenu.add(item);
        }
        popUpMenu.setFocusable(false);

        textArea.setComponentPopupMenu(popUpMenu);
    }

    /**
     * Copies the whole text regardless of the selection; an empty component puts an empty string
     * on the clipboard.
     */
    static class ActionCopyAll implements ActionListener {

        private JTextComponent component;

        public ActionCopyAll(JTextComponent component) {
            this.component = component;
        }

        public void actionPerformed(ActionEvent ie) {
            String text = component.getText();
            StringSelection stringSelection = new StringSelection(text);
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            // A null owner means no callback is made when another program later replaces the
            // clipboard contents.
            clipboard.setContents(stringSelection, null);
        }
    }

    private static class SpellAction implements ActionListener {

        ContatoSpellCheker checker;

        public SpellAction(ContatoSpellCheker checker) {
            this.checker = checker;
        }

        /**
         * The cast back to JTextComponent holds because these listeners are only attached from
         * initBasicPopupTextMenu, whose argument is a JTextComponent.
         */
        public void actionPerformed(ActionEvent e) {
            checker.getSpellCheck().spellCheck((JTextComponent) checker);
        }
    }

    private static class SpellActionMarkErrors implements ActionListener {

        ContatoSpellCheker checker;

        public SpellActionMarkErrors(ContatoSpellCheker checker) {
            this.checker = checker;
        }

        public void actionPerformed(ActionEvent e) {
            checker.getSpellCheck().markErrors((JTextComponent) checker);
        }
    }

    /**
     * Finds the component's action by name, copies its first keymap shortcut onto it as the
     * accelerator, and returns it, or null when no action matches.
     */
    private static Action findAction(JTextComponent textArea, String name) {
        Action[] actions = textArea.getActions();
        for (int i = 0; i < actions.length; i++) {
            // Matches by reference equality on the action's NAME value.
            if (actions[i].getValue(Action.NAME) == name) {

                // The first keystroke bound to the action, such as the copy shortcut, is stored as
                // ACCELERATOR_KEY so the menu item displays it; actions without a binding are
                // returned unchanged.
                KeyStroke[] accelerator = textArea.getKeymap().getKeyStrokesForAction(actions[i]);
                if (null != accelerator && accelerator.length > 0) {
                    actions[i].putValue(Action.ACCELERATOR_KEY, accelerator[0]);
                }
                return actions[i];
            }
        }
        return null;
    }
}
