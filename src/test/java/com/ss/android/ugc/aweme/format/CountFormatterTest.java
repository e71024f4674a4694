/*
 * Pins CountFormatter's short labels. A value below 1000 is printed whole, and a negative count
 * gives 0. A larger value gets a K, M or B suffix with at most one decimal, which is cut rather
 * than rounded and dropped when it is zero: 1999 gives 1.9K and 1000 gives 1K.
 */
package com.ss.android.ugc.aweme.format;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Short counts on labels. */
public class CountFormatterTest {
    @Test
    public void unitsAndOneDecimalRoundedDown() {
        assertEquals("0", CountFormatter.format(-5L));
        assertEquals("999", CountFormatter.format(999L));
        assertEquals("1K", CountFormatter.format(1000L));
        assertEquals("1.5K", CountFormatter.format(1500L));
        assertEquals("1.9K", CountFormatter.format(1999L));
        assertEquals("999.9K", CountFormatter.format(999_999L));
        assertEquals("1M", CountFormatter.format(1_000_000L));
        assertEquals("12.3M", CountFormatter.formatCount(12_345_678L));
        assertEquals("2.1B", CountFormatter.format(2_100_000_000L));
        assertEquals("42", CountFormatter.format(42));
    }
}
