/*
 * Checks ContatoDateUtil's parsing and formatting of day/month/year text and its month-end
 * calculations. It also covers the monthly step that keeps a base day, and Portuguese day and
 * month names. Expected dates are built by data, which takes a one-based month.
 */
package solrarel.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.text.DateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class ContatoDateUtilTest {

    private static Date data(int ano, int mes, int dia) {
        // GregorianCalendar months are zero-based, so mes - 1 turns 12 into 11 for December; the
        // time is local midnight.
        return new GregorianCalendar(ano, mes - 1, dia).getTime();
    }

    @Test
    void textToDateAndBack() {
        Date d = ContatoDateUtil.strToDate("12/12/2026");
        assertEquals(data(2026, 12, 12), d);
        assertEquals("12/12/2026", ContatoDateUtil.dateToStr(d));
        assertEquals("2026-12-12", ContatoDateUtil.dateToStr(d, ContatoDateUtil.YYYY_MM_DD));
        assertEquals(d, ContatoDateUtil.strToDate("12/12/2026", DateFormat.MEDIUM));
        assertEquals(2026, ContatoDateUtil.yearFromDate(d));
        // A mask holding only separators parses to null, while 31 February and non-date text are
        // expected to throw.
        assertNull(ContatoDateUtil.strToDate("  /  /    "));
        assertThrows(RuntimeException.class, () -> ContatoDateUtil.strToDate("31/02/2026", DateFormat.MEDIUM));
        assertThrows(RuntimeException.class, () -> ContatoDateUtil.strToDate("abc"));
    }

    @Test
    void monthEndsDoNotDependOnToday() {
        // getLastDayOnMonth takes a zero-based month: 1 is February (29 in 2024, 28 in 2023) and
        // 10 is November (30).
        assertEquals(29, ContatoDateUtil.getLastDayOnMonth(2024, 1));
        assertEquals(28, ContatoDateUtil.getLastDayOnMonth(2023, 1));
        assertEquals(30, ContatoDateUtil.getLastDayOnMonth(2026, 10));
        assertEquals(data(2024, 2, 29), ContatoDateUtil.getLastDayMonth(data(2024, 2, 10)));
        assertEquals(data(2024, 2, 1), ContatoDateUtil.getFirstDayMonth(data(2024, 2, 10)));
    }

    @Test
    void nextMonthKeepsTheBaseDayClampedToTheMonth() {
        // The base day is clamped to the length of the target month: base 31 January gives 29
        // February 2024, and 31 March gives 30 April. From 10 December 2026 with base 15 November,
        // the next date is 15 January 2027.
        assertEquals(data(2024, 2, 29), ContatoDateUtil.nextDateInNextMonth(data(2024, 1, 31), data(2024, 1, 31)));
        assertEquals(data(2027, 1, 15), ContatoDateUtil.nextDateInNextMonth(data(2026, 12, 10), data(2026, 11, 15)));
        assertEquals(data(2026, 4, 30), ContatoDateUtil.nextDateInNextMonth(data(2026, 3, 31), data(2026, 3, 31)));
    }

    @Test
    void dayAndMonthNames() {
        assertEquals("doze", ContatoDateUtil.getDayInMonthDescription(data(2026, 12, 12)));
        assertEquals("dezembro", ContatoDateUtil.toStrMonth(data(2026, 12, 12)));
        assertThrows(IllegalArgumentException.class, () -> ContatoDateUtil.toStrMonth("13"));
    }
}
