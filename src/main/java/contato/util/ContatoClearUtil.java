/*
 * Walks a Swing container tree depth-first and calls clear() on each descendant that is a
 * JComponent implementing ContatoClearComponent. A nested container's children are cleared before
 * the container itself, and the parent passed in is never cleared.
 */
package contato.util;

import contato.interfaces.ContatoClearComponent;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;

public class ContatoClearUtil {

    public static void clearContainerContatoComponents(Container parent) {
        Component[] components = parent.getComponents();
        for (int count = 0; count < components.length; count++) {
            Component aux = components[count];

            if (aux instanceof Container) {
                Container c = (Container) aux;
                if (c.getComponentCount() >= 1) {
                    clearContainerContatoComponents(c);
                }
            }
            JComponent c = null;
            if (aux instanceof JComponent) {
                c = (JComponent) aux;
            }

            // A null c fails instanceof, so plain AWT components are skipped without a separate
            // null check.
            if (c instanceof ContatoClearComponent) {
                ((ContatoClearComponent) c).clear();
            }
        }
    }
}
