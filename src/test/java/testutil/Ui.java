/*
 * Lets display tests run code that opens modal dialogs without blocking. One daemon polls the
 * windows, records and disposes each JOptionPane, and clicks a chosen button in other modal
 * dialogs. Tests read the recorded messages and choose that button through shared static fields.
 */
package testutil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Helpers for tests under a display: finding components and answering the modal dialogs the code
 * shows.
 */
public class Ui {

    /** Messages of the JOptionPane dialogs closed by {@link #closeDialogs}. */
    public static final List<String> messages = new ArrayList<>();
    /**
     * Set once by closeDialogs; a non-null value means the poller is already running.
     */
    private static Thread closer;

    /**
     * Starts (once) a daemon that closes every JOptionPane dialog, keeping its message, and
     * presses the button named by buttonToPress in any other modal dialog.
     */
    public static synchronized void closeDialogs() {
        if (closer != null) {
            return;
        }
        closer = new Thread(() -> {
            while (true) {
                for (Window w : Window.getWindows()) {
                    // Only showing modal JDialogs are handled, since those block the caller that
                    // opened them.
                    if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) {
                        JOptionPane pane = find((JDialog) w, JOptionPane.class, p -> true);
                        if (pane != null) {
                            synchronized (messages) {
                                messages.add(String.valueOf(pane.getMessage()));
                            }
                            // Disposal and clicks are queued to the event thread because this
                            // poller runs outside it.
                            SwingUtilities.invokeLater(w::dispose);
                        } else if (buttonToPress != null) {
                            // A dialog without a button carrying this text stays open until
                            // buttonToPress changes.
                            AbstractButton b = find((JDialog) w, AbstractButton.class, x -> buttonToPress.equals(x.getText()));
                            if (b != null) {
                                SwingUtilities.invokeLater(b::doClick);
                            }
                        }
                    }
                }
                sleep(100);
            }
        });
        // As a daemon, the endless loop does not keep the JVM alive after the tests finish.
        closer.setDaemon(true);
        closer.start();
    }

    /**
     * volatile so the poller thread sees a value set by a test thread; null means no button is
     * pressed.
     */
    public static volatile String buttonToPress;

    public static List<String> takeMessages() {
        synchronized (messages) {
            // Copying and clearing happen under the same lock the poller uses, so no message is
            // lost between the two steps.
            List<String> copy = new ArrayList<>(messages);
            messages.clear();
            return copy;
        }
    }

    /**
     * Depth-first: each component is tested before its children, and the first match in child
     * order is returned, or null if none matches.
     */
    public static <T> T find(Container root, Class<T> type, Predicate<T> p) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && p.test(type.cast(c))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, p);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Searches every showing window. */
    public static <T> T findShowing(Class<T> type, Predicate<T> p) {
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                T found = find(w, type, p);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see the interruption.
            Thread.currentThread().interrupt();
        }
    }

    /** Runs on the event thread and waits. */
    public static void edt(Runnable r) {
        try {
            // Checked exceptions from invokeAndWait are rethrown unchecked so tests need not
            // declare them.
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
