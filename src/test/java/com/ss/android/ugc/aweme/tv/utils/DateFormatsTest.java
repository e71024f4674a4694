/*
 * Checks DateFormats.Companion.format against times offset from the current clock. Each recent
 * offset is a whole unit plus one second, which keeps the value clear of a unit boundary while the
 * clock moves during the test. The older-dates test chooses its expected pattern by whether ten
 * days ago still falls in the current year.
 */
package com.ss.android.ugc.aweme.tv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Relative times of comments and videos: "Just now", minutes, hours, days, one week, then dates.
 */
public class DateFormatsTest {
    private static final long MIN = 60_000L;
    private static final long DAY = 24 * 60 * MIN;

    @Test
    public void recentTimesAreRelative() {
        long now = System.currentTimeMillis();
        assertEquals("Just now", DateFormats.Companion.format(now - 20_000L));
        assertEquals("5m ago", DateFormats.Companion.format(now - 5 * MIN - 1000));
        assertEquals("3h ago", DateFormats.Companion.format(now - 3 * 60 * MIN - 1000));
        assertEquals("2d ago", DateFormats.Companion.format(now - 2 * DAY - 1000));
        assertEquals("1w ago", DateFormats.Companion.format(now - 7 * DAY - 1000));
    }

    @Test
    public void olderTimesAreDates() {
        // Computed as a long because DAY is a long: 400 * 86,400,000 = 34,560,000,000, which is
        // past the int range.
        long old = System.currentTimeMillis() - 400 * DAY;
        String expected = new SimpleDateFormat("M/d", Locale.getDefault()).format(new Date(old));
        assertEquals(expected, DateFormats.Companion.format(old));

        Calendar c = Calendar.getInstance();
        long tenDaysAgo = System.currentTimeMillis() - 10 * DAY;
        c.setTimeInMillis(tenDaysAgo);
        // Early in January, ten days ago can fall in last year, so the month-day pattern is not
        // asserted then; only a "/" in the result is checked.
        if (c.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            assertEquals(new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(tenDaysAgo)),
                    DateFormats.Companion.format(tenDaysAgo));
        } else {
            assertTrue(DateFormats.Companion.format(tenDaysAgo).contains("/"));
        }
    }
}
