/*
 * A combo box that records its access level in the ACCESS client property read by
 * ContatoManageComponents. A right-click popup menu clears its selection, and the selected item is
 * shown through a renderer that also builds its tooltip. Lists of items go in and out through
 * setObjects and getObjects, each setObjects building a fresh model with nothing selected. The
 * size setters raise any height below MIN_HEIGHT to that minimum.
 */
package contato.swing;

import com.alee.laf.menu.WebPopupMenu;

import contato.interfaces.ContatoClearComponent;
import contato.interfaces.ContatoComponent200x30Size;
import contato.interfaces.ContatoControllerComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

@SuppressWarnings("deprecation")
public class ContatoComboBox extends JComboBox implements ContatoClearComponent, ContatoControllerComponent, ColorFocus, ContatoComponent200x30Size {

    /**
     * One renderer instance draws the items and also supplies the text for getToolTipText.
     */
    ContatoComboBoxTipRenderer rend = new ContatoComboBoxTipRenderer();
    /**
     * Background as it was at the end of construction.
     */
    Color def = null;

    /**
     * Every constructor starts with ACCESS 1 (read-write), a 250-wide preferred and minimum size
     * passed through the height check, the right-click listener and the tip renderer.
     */
    public ContatoComboBox() {
        super();
        setReadWrite();
        setPreferredSize(new Dimension(250, 20));
        setMinimumSize(new Dimension(250, 20));
        addMouseListener(new MousePopup());
        def = this.getBackground();

        setRenderer(this.rend);

    }

    public ContatoComboBox(ComboBoxModel dataModel) {
        super(dataModel);
        setReadWrite();
        setPreferredSize(new Dimension(250, 20));
        setMinimumSize(new Dimension(250, 20));
        addMouseListener(new MousePopup());
        def = this.getBackground();
        setRenderer(this.rend);
    }

    public ContatoComboBox(Object[] items) {
        super(items);
        setReadWrite();
        setPreferredSize(new Dimension(250, 20));
        setMinimumSize(new Dimension(250, 20));
        addMouseListener(new MousePopup());
        def = this.getBackground();
        setRenderer(this.rend);
    }

    public ContatoComboBox(Vector items) {
        super(items);
        setReadWrite();
        setPreferredSize(new Dimension(250, 20));
        setMinimumSize(new Dimension(250, 20));
        addMouseListener(new MousePopup());
        def = this.getBackground();
        setRenderer(this.rend);
    }

    /**
     * ACCESS values are 0 read-only, 1 read-write, 2 read-write-dont-update and -10 outside state
     * management. ContatoManageComponents disables 0, enables 1, and enables 2 only in state 2.
     */
    @Override
    public void setReadOnly() {
        this.putClientProperty("ACCESS", 0);
    }

    @Override
    public void setReadWrite() {
        this.putClientProperty("ACCESS", 1);
    }

    @Override
    public void setReadWriteDontUpdate() {
        this.putClientProperty("ACCESS", 2);
    }

    /**
     * Errors from clearing the selection are ignored.
     */
    @Override
    public void clear() {
        try {

            setSelectedIndex(-1);
        } catch (Exception e) {

        }
    }

    /**
     * Drops all items, not just the selection.
     */
    public void clearData() {
        setModel(new DefaultComboBoxModel());
    }

    /**
     * Combines the renderer's own tooltip with the selected item; see
     * ContatoComboBoxTipRenderer.getToolTipText for the format.
     */
    @Override
    public String getToolTipText() {
        return rend.getToolTipText(this.getSelectedItem());
    }

    @Override
    public void setDontController() {
        this.putClientProperty("ACCESS", -10);
    }

    @Override
    protected void processFocusEvent(FocusEvent e) {
        super.processFocusEvent(e);
        if (e.getID() == FocusEvent.FOCUS_GAINED) {
            changeCollorFocusGained();
        } else if (e.getID() == FocusEvent.FOCUS_LOST) {
            changeCollorFocusLost();
        }
    }

    /**
     * On an empty model the call is ignored. Otherwise an out-of-range index makes JComboBox
     * throw, and that exception is printed and swallowed.
     */
    @Override
    public void setSelectedIndex(int anIndex) {
        if (getModel().getSize() > 0) {
            try {
                super.setSelectedIndex(anIndex);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void changeCollorFocusGained() {
    }

    @Override
    public void changeCollorFocusLost() {
    }

    /**
     * Right-button events that reach this component open the clear-selection popup at the pointer
     * position.
     */
    @Override
    protected void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
        if (e.getButton() == MouseEvent.BUTTON3) {
            showPopupClear((ContatoComboBox) e.getSource(), e.getX(), e.getY());
        }
    }

    private class MousePopup extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent e) {
            if (e.getButton() == MouseEvent.BUTTON3) {
                showPopupClear((ContatoComboBox) e.getSource(), e.getX(), e.getY());
            }
        }
    }

    /**
     * Builds a new popup on each call. Its single item clears the model's selected item and then
     * the index, and the index call is skipped on an empty model.
     */
    private void showPopupClear(final ContatoComboBox combo, int x, int y) {
        WebPopupMenu popup = new WebPopupMenu();
        popup.setName("ComboPopup.popup");
        JMenuItem item = new JMenuItem("Limpar Seleção");
        popup.add(item);
        item.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                combo.getModel().setSelectedItem(null);
                combo.setSelectedIndex(-1);
            }
        });
        popup.show(this, x, y);
    }

    /**
     * Selected rows with a real index (not -1, the closed box display) push their tooltip text to
     * the list. Unselected rows use the look-and-feel ComboBox colors, and null items render as
     * empty text.
     */
    public class ContatoComboBoxTipRenderer extends BasicComboBoxRenderer {

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
                if (-1 < index) {
                    list.setToolTipText(getToolTipText(value));
                }
            } else {
                setBackground(UIManager.getColor("ComboBox.background"));
                setForeground(UIManager.getColor("ComboBox.foreground"));
            }
            setFont(list.getFont());
            setText((value == null) ? "" : value.toString());
            return this;
        }

        /**
         * With a tooltip set on the renderer, gives HTML with that tooltip in bold and the item on
         * a second line: tooltip Tipo and item A give <html><b>Tipo</b><br>A</html>. A null or
         * blank item drops the line break. Without a tooltip, gives the item text, or empty text
         * for a null or blank item.
         */
        private String getToolTipText(Object o) {
            String text = "";
            if (super.getToolTipText() != null) {
                text = text + "<html><b>" + super.getToolTipText();
                text = text + "</b>" + ((o == null) ? "" : (o.toString().trim().length() > 0) ? "<br>" + o.toString() : "");
                text = text + "</html>";
            } else {
                text = text + ((o == null) ? "" : (o.toString() == null) ? "" : (o.toString().trim().length() > 0) ? o.toString() : "");
            }
            return text;
        }
    }

    /**
     * Copies the model's elements into a new list in model order.
     */
    public List getObjects() {
        List ret = new ArrayList();
        for (int index = 0; index < this.getModel().getSize(); index++) {

            ret.add(this.getModel().getElementAt(index));
        }
        return ret;
    }

    /**
     * A null list is treated as empty. DefaultComboBoxModel selects the first element of a
     * non-empty array, so the selection is cleared afterwards; on an empty list the overridden
     * setSelectedIndex skips that call.
     */
    public void setObjects(List objects) {
        if (objects != null) {
            DefaultComboBoxModel model = new DefaultComboBoxModel(objects.toArray());

            setModel(model);
            setSelectedIndex(-1);
        } else {
            setObjects(new ArrayList());
        }

    }

    @Override
    public void setPreferredSize(Dimension preferredSize) {

        Dimension d = checkMinimunDimension(preferredSize);
        super.setPreferredSize(d);
    }

    @Override
    public void setMinimumSize(Dimension minimumSize) {

        Dimension d = checkMinimunDimension(minimumSize);
        super.setMinimumSize(d);
    }

    /**
     * Only the height is clamped and the width passes through unchanged; for example 250x20
     * becomes 250 by MIN_HEIGHT when 20 is below MIN_HEIGHT.
     */
    private Dimension checkMinimunDimension(Dimension d) {
        // null restores the default size
        if (d == null) {
            return null;
        }
        int height = d.height;
        int width = d.width;

        if (height < MIN_HEIGHT) {
            height = MIN_HEIGHT;
        }
        return new Dimension(width, height);
    }
}
