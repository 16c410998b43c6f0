/*
 * Date-and-time text field built on a WebLaF formatted text field, with a masked editor and a
 * trailing button that opens a WebCalendar popup. The stored value lives in the date field. Text
 * commits (Enter or focus loss) and calendar picks both go through setDateImpl, which stores the
 * date, rewrites the text with dateFormat, syncs the calendar and notifies the registered
 * DateSelectionListeners. The popup window and calendar are built on the first open and reused
 * after that; moving, removing or hiding the field closes the popup. Preferred and minimum sizes
 * are clamped to at least MIN_WIDHT by MIN_HEIGHT, and the ACCESS client property is set for an
 * outside controller.
 */
package contato.swing;

import com.alee.extended.date.DateSelectionListener;
import com.alee.extended.date.WebCalendar;
import com.alee.extended.date.WebDateField;
import com.alee.extended.date.WebDateFieldStyle;
import com.alee.global.StyleConstants;
import com.alee.laf.button.WebButton;
import com.alee.laf.rootpane.WebWindow;
import com.alee.laf.text.WebFormattedTextField;
import com.alee.managers.hotkey.Hotkey;
import com.alee.managers.settings.SettingsMethods;
import com.alee.utils.CollectionUtils;
import com.alee.utils.SizeUtils;
import com.alee.utils.SwingUtils;
import com.alee.utils.laf.ShapeProvider;
import com.alee.utils.swing.Customizer;
import com.alee.utils.swing.SizeMethods;

import contato.interfaces.ContatoClearComponent;
import contato.interfaces.ContatoControllerComponent;

import solrarel.util.ContatoMaskFactory;
import solrarel.util.ContatoStringUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.text.DefaultFormatterFactory;

public class ContatoDateTimeTextField extends WebFormattedTextField implements ShapeProvider, SettingsMethods, SizeMethods<WebFormattedTextField>, ContatoControllerComponent, ContatoClearComponent, ColorFocus {

    /**
     * Read by processFocusEvent: when true, gaining focus selects the whole text.
     */
    private boolean selectAllOnFocusGained = true;
    Color def = null;
    public static final ImageIcon selectDateIcon = new ImageIcon(WebDateField.class.getResource("icons/date.png"));
    /**
     * Listeners notified by fireDateSelected, separate from the calendar's own listener held in
     * dateSelectionListener.
     */
    protected List<DateSelectionListener> dateSelectionListeners = new ArrayList<DateSelectionListener>(1);
    /**
     * When true, setDateImpl syncs the calendar and fires listeners even if the new date equals
     * the stored one; when false, only on a real change.
     */
    protected boolean fireSelectionWithoutChanges = true;
    /**
     * Used both to render date into text and to parse text back. processStrDate also formats the
     * current time with it and merges that with the typed text character by character, so its
     * pattern must line up with the mask's layout.
     */
    protected SimpleDateFormat dateFormat;
    /**
     * Stored value of the field; null means empty, and the text then shows an empty string.
     */
    protected Date date = null;
    protected Customizer<WebCalendar> calendarCustomizer = null;
    protected WebButton popupButton;
    /**
     * popup and calendar stay null until the first showCalendarPopup call, and are reused on every
     * later call.
     */
    protected WebWindow popup;
    protected WebCalendar calendar;
    /**
     * The calendar's listener that hides the popup and pulls the picked date in;
     * updateCalendarFromDate detaches it while pushing a date into the calendar.
     */
    protected DateSelectionListener dateSelectionListener;
    /**
     * Lower bounds applied by checkMinimunDimension to every preferred or minimum size set on this
     * field, including the ones set in the constructor.
     */
    private Integer MIN_HEIGHT = 30;
    private Integer MIN_WIDHT = 140;

    public ContatoDateTimeTextField() {
        super();
        setReadWrite();
        setHorizontalAlignment(CENTER);
        // These calls reach the overridden setters, which already see MIN_HEIGHT and MIN_WIDHT
        // because field initializers run before the constructor body.
        setSize(new Dimension(MIN_WIDHT, MIN_HEIGHT));
        setPreferredSize(new Dimension(MIN_WIDHT, MIN_HEIGHT));
        setMinimumSize(new Dimension(MIN_WIDHT, MIN_HEIGHT));
        // The default pattern and mask are both 19 characters long, so position i of the typed
        // text matches position i of the formatted current time in processStrDate.
        buildFormatter(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss"), ContatoMaskFactory.getMaskDateTime("##/##/#### ##:##:##"));
        popupButton = WebButton.createIconWebButton(selectDateIcon, WebDateFieldStyle.round);
        popupButton.setFocusable(false);
        popupButton.setShadeWidth(0);
        popupButton.setMoveIconOnPress(false);
        popupButton.setRolloverDecoratedOnly(true);
        popupButton.setCursor(Cursor.getDefaultCursor());
        popupButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed ( ActionEvent e ) {
                showCalendarPopup();
            }
        });
        setTrailingComponent(popupButton);
        setOpaque(false);
        setWebColored(WebDateFieldStyle.webColored);
        setDrawBackground(WebDateFieldStyle.drawBackground);
        setWebColored(WebDateFieldStyle.webColored);
        setDrawFocus(WebDateFieldStyle.drawFocus);
        // popupButton is reassigned here, so this second button is the trailing component and the
        // one that setRound and setEnabled act on later.
        popupButton = WebButton.createIconWebButton(selectDateIcon, WebDateFieldStyle.round);
        popupButton.setFocusable(false);
        popupButton.setShadeWidth(0);
        popupButton.setMoveIconOnPress(false);
        popupButton.setRolloverDecoratedOnly(true);
        popupButton.setCursor(Cursor.getDefaultCursor());
        popupButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed ( ActionEvent e ) {
                showCalendarPopup();
            }
        });
        setTrailingComponent(popupButton);

        // Enter commits the typed text and fires the date listeners.
        addActionListener(new ActionListener() {
            @Override
            public void actionPerformed ( ActionEvent e ) {
                setDateFromField(true);
            }
        });
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed ( MouseEvent e ) {
                if (isEnabled() && SwingUtilities.isRightMouseButton(e)) {
                    showCalendarPopup();
                }
            }
        });
        // Focus loss commits the typed text with events, except when focus moves into the calendar
        // popup.
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost ( FocusEvent e ) {
                if (!SwingUtils.isEqualOrChild(popup, e.getOppositeComponent())) {
                    setDateFromField(true);
                }
            }
        });
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased ( KeyEvent e ) {
                if (isEnabled()) {
                    // Escape throws away edits by re-rendering the stored date; the Down arrow
                    // opens the calendar.
                    if (Hotkey.ESCAPE.isTriggered(e)) {
                        updateFieldFromDate();
                    } else if (Hotkey.DOWN.isTriggered(e)) {
                        showCalendarPopup();
                    }
                }
            }
        });
        // Any change in the field's ancestry or position closes the popup, so it is never left
        // floating away from the field.
        addAncestorListener(new AncestorListener() {
            @Override
            public void ancestorAdded ( AncestorEvent event ) {
                hideCalendarPopup();
            }

            @Override
            public void ancestorRemoved ( AncestorEvent event ) {
                hideCalendarPopup();
            }

            @Override
            public void ancestorMoved ( AncestorEvent event ) {
                hideCalendarPopup();
            }
        });
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentHidden ( ComponentEvent e ) {
                hideCalendarPopup();
            }
        });
        // date is still null here, so the text is set to the empty string.
        updateFieldFromDate();
        setRound(WebDateFieldStyle.round);
        setShadeWidth(WebDateFieldStyle.shadeWidth);
    }

    public ContatoDateTimeTextField(final boolean drawBorder) {
        this(null, drawBorder);
    }

    public ContatoDateTimeTextField(final Date date) {
        this(date, WebDateFieldStyle.drawBorder);
    }

    public ContatoDateTimeTextField(final Date date, final boolean drawBorder) {
        // Runs the no-argument constructor first, so all listeners, formatter and popup button
        // exist before the initial date is shown.
        this();
        // Assigned directly, so no date selection listeners fire for the initial value; the text
        // shows it.
        this.date = date;
        updateFieldFromDate();
        setDrawBorder(drawBorder);
    }

    public WebButton getPopupButton() {
        return popupButton;
    }

    @Override
    public void setRound(int round) {
        super.setRound(round);
        // Keeps the popup button's rounding the same as the field's.
        popupButton.setRound(round);
    }

    @Override
    public void setDrawBorder(final boolean drawBorder) {
        super.setDrawBorder(drawBorder);
        // Margin depends on whether the border is drawn, so it must be recomputed on every border
        // change.
        updateMargin();
    }

    public Customizer<WebCalendar> getCalendarCustomizer() {
        return calendarCustomizer;
    }

    /**
     * The customizer runs at once if the calendar already exists, otherwise when showCalendarPopup
     * creates it.
     */
    public void setCalendarCustomizer(final Customizer<WebCalendar> customizer) {
        this.calendarCustomizer = customizer;
        if (customizer != null && calendar != null) {
            customizer.customize(calendar);
        }
    }

    protected void updateMargin() {
        setMargin(isDrawBorder() ? WebDateFieldStyle.margin : WebDateFieldStyle.undecoratedMargin);
    }

    /**
     * Opens the calendar below or above the field. It does nothing when the field can't get focus.
     * The typed text is committed first without firing events, which also pushes that date into an
     * existing calendar through setDateImpl. On the first call it builds the calendar and a
     * WebWindow owned by the field's window, applies calendarCustomizer and customizePopup, sizes
     * and places the popup, and hooks an orientation listener and the calendar's selection
     * listener; later calls only reposition it.
     */
    protected void showCalendarPopup() {
        if (!requestFocusInWindow() && !isFocusOwner()) {
            return;
        }
        setDateFromField(false);
        if (popup != null && calendar != null) {
            updatePopupLocation();
        } else {
            final Window ancestor = SwingUtils.getWindowAncestor(this);
            calendar = new WebCalendar(date);
            calendar.setPaintFocus(false);
            calendar.setRound(StyleConstants.smallRound);
            calendar.setShadeWidth(0);
            if (calendarCustomizer != null) {
                calendarCustomizer.customize(calendar);
            }
            popup = new WebWindow(ancestor);
            popup.setLayout(new BorderLayout());
            // The popup closes by itself when it loses focus.
            popup.setCloseOnFocusLoss(true);
            popup.setWindowOpaque(false);
            popup.add(calendar);
            customizePopup(popup);
            popup.pack();
            updatePopupLocation();
            // This listener is added once, when the popup is first built, and repositions the
            // popup only while it is showing.
            ancestor.addPropertyChangeListener("componentOrientation", new PropertyChangeListener() {
                @Override
                public void propertyChange ( final PropertyChangeEvent evt ) {
                    if (popup.isShowing()) {
                        updatePopupLocation();
                    }
                }
            });
            dateSelectionListener = new DateSelectionListener() {
                @Override
                public void dateSelected ( final Date date ) {
                    // Hides first, then takes the calendar's date with events and returns focus to
                    // the field for further typing.
                    hideCalendarPopup();
                    setDateFromCalendar(true);
                    requestFocusInWindow();
                }
            };
            calendar.addDateSelectionListener(dateSelectionListener);
        }
        SwingUtils.copyOrientation(this, popup);
        popup.setVisible(true);
        calendar.transferFocus();
    }

    /**
     * Empty hook called once, before pack, so subclasses can change the popup window.
     */
    protected void customizePopup(final WebWindow popup) {
    }

    protected void hideCalendarPopup() {
        if (popup != null) {
            popup.setVisible(false);
        }
    }

    /**
     * Places the popup under the field, aligned with the field's leading edge, flipping sides when
     * it would leave the screen bounds of the popup's graphics configuration. In left-to-right
     * order, with the field at x 100, width 140, shade 2 and a popup 200 wide on a screen ending
     * at 1920, 100+2+200=302 fits, so x=102. At field x 1800, 2002 overflows, so
     * x=1800+140-2-200=1738, right-aligned with the field. Vertically it goes below if it fits,
     * else above, with a 1-pixel gap when no border is drawn.
     */
    protected void updatePopupLocation() {
        final Point los = getLocationOnScreen();
        final Rectangle gb = popup.getGraphicsConfiguration().getBounds();
        int x;
        final int y;
        // The shade inset is used only when the border is drawn.
        final int shadeWidth = isDrawBorder() ? getShadeWidth() : 0;
        final boolean ltr = getComponentOrientation().isLeftToRight();
        final int w = getWidth();
        final int h = getHeight();
        if (ltr) {
            if (los.x + shadeWidth + popup.getWidth() <= gb.x + gb.width) {
                x = los.x + shadeWidth;
            } else {
                x = los.x + w - shadeWidth - popup.getWidth();
            }
        } else {
            if (los.x + w - shadeWidth - popup.getWidth() >= gb.x) {
                x = los.x + w - shadeWidth - popup.getWidth();
            } else {
                x = los.x + shadeWidth;
            }
        }
        if (los.y + h + popup.getHeight() <= gb.y + gb.height) {
            y = los.y + h + (isDrawBorder() ? 0 : 1);
        } else {
            y = los.y - popup.getHeight() - (isDrawBorder() ? 0 : 1);
        }
        popup.setLocation(x, y);
    }

    /**
     * processStrDate already returns null for blank or unparsable text, so this fallback to the
     * stored date applies only to other exceptions.
     */
    protected Date getDateFromField() {
        try {
            return processStrDate();
        } catch (final Throwable ex) {
            return date;
        }
    }

    protected String getTextDate() {
        // Formats with the current dateFormat; a null date gives an empty string.
        return date != null ? dateFormat.format(date) : "";
    }

    public Date getDate() {
        return date;
    }

    /**
     * Marks the source as other, so the calendar is synced too, and always asks for listener
     * events.
     */
    public void setDate(final Date date) {
        setDateImpl(date, UpdateSource.other, true);
    }

    public void updateDateFromField(final boolean fireEvent) {
        setDateFromField(fireEvent);
    }

    protected void setDateFromField(final boolean fireEvent) {
        setDateImpl(getDateFromField(), UpdateSource.field, fireEvent);
    }

    protected void setDateFromCalendar(final boolean fireEvent) {
        setDateImpl(calendar.getDate(), UpdateSource.calendar, fireEvent);
    }

    /**
     * Every date change goes through here. The calendar is not pushed back when the change came
     * from it. When fireSelectionWithoutChanges is false, the calendar and the listeners are
     * updated only when the date changed.
     */
    protected void setDateImpl(final Date date, final UpdateSource source, final boolean fireEvent) {
        // Objects.equals makes null-to-null count as unchanged.
        final boolean changed = !Objects.equals(this.date, date);
        this.date = date;
        if (date == null) {
            // Only a null date clears the formatter's value; a non-null date reaches the text only
            // through setText below.
            super.setValue(date);
        }
        updateFieldFromDate();
        // fireSelectionWithoutChanges is true by default, so pressing Enter on unchanged text
        // still fires the listeners.
        if (fireSelectionWithoutChanges || changed) {
            // A change that came from the calendar is not pushed back into it, and nothing is
            // pushed before the calendar exists.
            if (source != UpdateSource.calendar && calendar != null) {
                updateCalendarFromDate(date);
            }
            if (fireEvent) {
                fireDateSelected(date);
            }
        }
    }

    protected void updateFieldFromDate() {
        setText(getTextDate());
        // Puts the caret at the start so the beginning of the text stays in view.
        setCaretPosition(0);
    }

    protected void updateCalendarFromDate(final Date date) {
        // The field's listener is detached around setDate so a sync from code can't run the
        // popup's selection handler, which would hide the popup and re-enter setDateImpl.
        calendar.removeDateSelectionListener(dateSelectionListener);
        calendar.setDate(date);
        calendar.addDateSelectionListener(dateSelectionListener);
    }

    public SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    /**
     * Changes only the rendering and parsing pattern and re-renders the text; the mask stays as it
     * is, so buildFormatter is needed to change both together.
     */
    public void setDateFormat(final SimpleDateFormat dateFormat) {
        this.dateFormat = dateFormat;
        updateFieldFromDate();
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        popupButton.setEnabled(enabled);
    }

    public boolean isFireSelectionWithoutChanges() {
        return fireSelectionWithoutChanges;
    }

    public void setFireSelectionWithoutChanges(final boolean fire) {
        this.fireSelectionWithoutChanges = fire;
    }

    public void addDateSelectionListener(final DateSelectionListener listener) {
        dateSelectionListeners.add(listener);
    }

    public void removeDateSelectionListener(final DateSelectionListener listener) {
        dateSelectionListeners.remove(listener);
    }

    public void fireDateSelected(final Date date) {
        // Iterates over CollectionUtils.copy of the list rather than the live list.
        for (final DateSelectionListener listener : CollectionUtils.copy(dateSelectionListeners)) {
            listener.dateSelected(date);
        }
    }

    public int getPreferredWidth() {
        return SizeUtils.getPreferredWidth(this);
    }

    @Override
    public ContatoDateTimeTextField setPreferredWidth(final int preferredWidth) {
        return SizeUtils.setPreferredWidth(this, preferredWidth);
    }

    public int getPreferredHeight() {
        return SizeUtils.getPreferredHeight(this);
    }

    @Override
    public ContatoDateTimeTextField setPreferredHeight(final int preferredHeight) {
        return SizeUtils.setPreferredHeight(this, preferredHeight);
    }

    public int getMinimumWidth() {
        return SizeUtils.getMinimumWidth(this);
    }

    @Override
    public ContatoDateTimeTextField setMinimumWidth(final int minimumWidth) {
        return SizeUtils.setMinimumWidth(this, minimumWidth);
    }

    public int getMinimumHeight() {
        return SizeUtils.getMinimumHeight(this);
    }

    @Override
    public ContatoDateTimeTextField setMinimumHeight(final int minimumHeight) {
        return SizeUtils.setMinimumHeight(this, minimumHeight);
    }

    public int getMaximumWidth() {
        return getMaximumSize().width;
    }

    public ContatoDateTimeTextField setMaximumWidth(final int maximumWidth) {
        setMaximumSize(new Dimension(maximumWidth, getMaximumSize().height)); return this;
    }

    public int getMaximumHeight() {
        return getMaximumSize().height;
    }

    public ContatoDateTimeTextField setMaximumHeight(final int maximumHeight) {
        setMaximumSize(new Dimension(getMaximumSize().width, maximumHeight)); return this;
    }

    @Override
    public Dimension getPreferredSize() {
        // The super preferred size is passed through SizeUtils before being returned.
        return SizeUtils.getPreferredSize(this, super.getPreferredSize());
    }

    public ContatoDateTimeTextField setPreferredSize(final int width, final int height) {
        setPreferredSize(new Dimension(width, height)); return this;
    }

    /**
     * Sets the pattern and mask together, which processStrDate needs to be aligned character by
     * character; it does not re-render the current text.
     */
    public void buildFormatter(SimpleDateFormat simpleDateFormat, DefaultFormatterFactory maskDateTime) {
        this.dateFormat = simpleDateFormat;
        setFormatterFactory(maskDateTime);
    }

    /**
     * Tells setDateImpl where a change came from; only calendar changes it decides on, by skipping
     * the calendar sync.
     */
    protected enum UpdateSource {

        field,
        calendar,
        other
    }

    @Override
    public void setReadOnly() {
        // The ACCESS client property is only stored here; the values 0, 1, 2 and -10 are read by
        // the controller.
        super.putClientProperty("ACCESS", 0);
    }

    @Override
    public void setReadWrite() {
        super.putClientProperty("ACCESS", 1);
    }

    /**
     * Metodo para definir atributo ACCESS que é usado no controller, para não
     * atualizar o atributo
     */
    @Override
    public void setReadWriteDontUpdate() {
        super.putClientProperty("ACCESS", 2);
    }

    /**
     * Metodo para definir que o controle sera ignorado pelo controller
     * definindo o atributo access para DontController
     */
    @Override
    public void setDontController() {
        super.putClientProperty("ACCESS", -10);
    }

    @Override
    protected void processFocusEvent(FocusEvent e) {
        // super runs first, so the focus listeners, including the focus-lost commit, finish before
        // the selection is changed. Focus gain selects all text when the flag is set; focus loss
        // collapses the selection end to 0. Both then call the color hooks.
        super.processFocusEvent(e);
        if (e.getID() == FocusEvent.FOCUS_GAINED) {
            if (selectAllOnFocusGained) {
                this.selectAll();
            }
            changeCollorFocusGained();
        } else if (e.getID() == FocusEvent.FOCUS_LOST) {
            setSelectionEnd(0);
            changeCollorFocusLost();
        }
    }

    @Override
    public void changeCollorFocusGained() {
    }

    @Override
    public void changeCollorFocusLost() {
    }

    /**
     * @return the selectAllOnFocusGained
     */
    public boolean isSelectAllOnFocusGained() {
        return selectAllOnFocusGained;
    }

    /**
     * @param selectAllOnFocusGained the selectAllOnFocusGained to set
     */
    public void setSelectAllOnFocusGained(boolean selectAllOnFocusGained) {
        this.selectAllOnFocusGained = selectAllOnFocusGained;
    }

    @Override
    public void setPreferredSize(Dimension preferredSize) {
        // The requested size is raised to the minimum bounds before being stored.
        Dimension d = checkMinimunDimension(preferredSize);
        super.setPreferredSize(d);
    }

    /**
     * @param minimumSize the minimumSize to set
     */
    @Override
    public void setMinimumSize(Dimension minimumSize) {
        Dimension d = checkMinimunDimension(minimumSize);
        super.setMinimumSize(d);
    }

    /**
     * Raises each dimension separately to its floor: (100, 20) becomes (140, 30) and (200, 25)
     * becomes (200, 30). A new Dimension is always returned, so the caller's object is not
     * changed.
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
        if (width < MIN_WIDHT) {
            width = MIN_WIDHT;
        }
        return new Dimension(width, height);
    }

    /**
     * Turns the raw text into a Date. A failed commitEdit is ignored and the raw text is used
     * anyway. Blank text gives null, which clears the date. Otherwise each space in the text is
     * filled with the character at the same position of the current time in dateFormat, so a text
     * whose last eight positions are spaces takes the current HH:mm:ss. A ParseException is logged
     * and gives null.
     */
    protected Date processStrDate() {
        try {
            try {
                super.commitEdit();
            } catch (ParseException e) {
            }
            String newValue = super.getText();
            if (newValue == null) {
                newValue = "";
            }
            if (ContatoStringUtil.refina(newValue).length() == 0) {
                return null;
            }
            // Blank positions in the typed text are filled from the current date/time
            char[] dataValor = newValue.toCharArray();
            char[] dataCorrente = dateFormat.format(new Date()).toCharArray();
            char[] arrayDate = new char[dataCorrente.length];
            // The length comes from the formatted current time, so longer text is cut and shorter
            // text is padded from the current time.
            for (int i = 0; i < arrayDate.length; i++) {
                char ch1 = ' ';
                if (i < dataValor.length) {
                    ch1 = dataValor[i];
                }
                char ch2 = dataCorrente[i];
                if (ch1 == ' ') {
                    arrayDate[i] = ch2;
                } else {
                    arrayDate[i] = ch1;
                }
            }
            return dateFormat.parse(new String(arrayDate));
        } catch (ParseException ex) {
            Logger.getLogger(ContatoDateTimeTextField.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Método para limpar conteudo do componéte
     */
    @Override
    public void clear() {
        // setDate(null) goes through setDateImpl, so date listeners are notified with null.
        super.clear();
        setDate(null);
    }
}
