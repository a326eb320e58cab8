/*
 * Checks that stored date strings format and parse back unchanged with either argument order, and
 * that seconds format as hours, minutes and seconds.
 */
package net.ralrivel.project.megrezlib.util;

import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DateUtilsTest {

    /** Stored dates (DAO rows, play dates) read back as written, whichever argument order wrote them. */
    @Test
    public void formatsAndParsesStoredDates() {
        Date d = DateUtils.parse("2026-03-15 09:30:05", DateUtils.DATE_FORMAT);
        assertEquals("2026-03-15 09:30:05", DateUtils.format(DateUtils.DATE_TIME_FORMAT, d));
        assertEquals("03-15 09:30", DateUtils.format(d, "MM-dd HH:mm"));
        assertEquals("2026-03-15 09:30", DateUtils.formatDate("2026-03-15 09:30:05"));
        // The ".0" fraction that a stored timestamp may carry does not count as a difference; a
        // null side is never the same time.
        assertTrue(DateUtils.isSameTime("2026-03-15 09:30:05", "2026-03-15 09:30:05.0"));
        assertFalse(DateUtils.isSameTime("2026-03-15 09:30:05", null));
        // 3725 s is 1 h (3600) plus 2 min (120) plus 5 s, giving "01:02:05".
        assertEquals("01:02:05", DateUtils.formatTime(3725));
    }
}
