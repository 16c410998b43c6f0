/*
 * Checks the four numeric text fields in the same way. Text set directly is read back through the
 * typed getter. A negative value becomes zero, with an error message, once focus is lost. setValue
 * with a boxed type other than the field's own leaves the value null. Ui.closeDialogs runs first
 * so the message dialogs the fields raise do not block the test, and Ui.takeMessages collects the
 * text those dialogs showed.
 */
package contato.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.FocusEvent;
import java.math.BigInteger;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testutil.Ui;

class ContatoNumberFieldsTest {

    @BeforeAll
    static void dialogs() {
        Ui.closeDialogs();
    }

    /**
     * Sends a synthetic FOCUS_LOST straight into processFocusEvent, so the field runs its
     * focus-lost check without a real window or focus owner.
     */
    private static void loseFocus(ContatoFormattedTextField f) {
        f.processFocusEvent(new FocusEvent(f, FocusEvent.FOCUS_LOST));
    }

    @Test
    void integerFieldReadsTypedValueResetsNegativeAndRefusesOtherTypes() {
        ContatoIntegerTextField f = new ContatoIntegerTextField();
        f.setText("1.234");
        // The dot is read as a thousands separator, so "1.234" is expected to give 1234, not 1.
        assertEquals(1234, f.getInteger());
        f.setText("-5");
        // Drains earlier messages so the assertion after the focus loss sees only what that loss
        // produced.
        Ui.takeMessages();
        loseFocus(f);
        assertTrue(Ui.takeMessages().contains("Valor inválido!"));
        assertEquals(0, f.getInteger());
        f.setValue(7L);
        assertNull(f.getValue());
    }

    @Test
    void shortFieldReadsTypedValueResetsNegativeAndRefusesOtherTypes() {
        ContatoShortTextField f = new ContatoShortTextField(4);
        assertEquals((short) 0, f.getShort());
        f.setText("321");
        assertEquals((short) 321, f.getShort());
        // 70000 is above Short.MAX_VALUE (32767), so the getter is expected to return null rather
        // than a wrapped value.
        f.setText("70000");
        assertNull(f.getShort());
        f.setText("-2");
        Ui.takeMessages();
        loseFocus(f);
        assertTrue(Ui.takeMessages().contains("Valor inválido!"));
        assertEquals((short) 0, f.getShort());
        f.setValue(3);
        assertNull(f.getValue());
    }

    @Test
    void bigIntegerFieldReadsTypedValueResetsNegativeAndRefusesOtherTypes() {
        ContatoBigIntegerTextField f = new ContatoBigIntegerTextField();
        f.setText("12.345.678.901");
        assertEquals(new BigInteger("12345678901"), f.getInteger());
        f.setText("-9");
        Ui.takeMessages();
        loseFocus(f);
        assertTrue(Ui.takeMessages().contains("Valor inválido!"));
        assertEquals(BigInteger.ZERO, f.getInteger());
        f.setValue(5);
        assertNull(f.getValue());
    }

    @Test
    void floatFieldReadsTypedValueResetsNegativeAndRefusesOtherTypes() {
        ContatoFloatTextField f = new ContatoFloatTextField();
        // Comma is the decimal separator and dot the grouping one: "1.234,5" is expected to read
        // as 1234.5f.
        f.setText("1.234,5");
        assertEquals(1234.5f, f.getFloat());
        f.setText("-1,25");
        Ui.takeMessages();
        loseFocus(f);
        assertTrue(Ui.takeMessages().contains("Valor inválido!"));
        assertEquals(0f, f.getFloat());
        // Non-numeric text also ends at zero after focus loss; here no message is asserted.
        f.setText("abc");
        loseFocus(f);
        assertEquals(0f, f.getFloat());
        f.setValue(1.5d);
        assertNull(f.getValue());
    }
}
