package com.ss.android.ugc.aweme.tv.agegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ss.android.ugc.aweme.tv.agegate.policy.BirthdayPicker;
import com.ss.android.ugc.aweme.tv.agegate.ui.AgeRange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The birthday the age gate takes (digit by digit on the number pad), the dates it refuses
 * and the age range it puts the person in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgeGatePolicyTest {

    /** Enters year and month digits and returns the options for the day's second digit. */
    private static List<Integer> dayOptions(int... digits) {
        BirthdayPicker picker = new BirthdayPicker();
        List<Integer> options = picker.getOptions();
        for (int d : digits) {
            assertTrue("digit " + d + " offered in " + options, options.contains(d));
            options = picker.selectNext(d);
        }
        return options;
    }

    @Test
    public void birthdayPadOffersOnlyRealDates() {
        // The first digit of a year is 1 or 2 (1900 up to this year).
        assertEquals(Arrays.asList(1, 2), new BirthdayPicker().getOptions());
        // February of a common year ends on the 28th, of a leap year on the 29th.
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8), dayOptions(2, 0, 2, 3, 0, 2, 2));
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9), dayOptions(2, 0, 2, 4, 0, 2, 2));
        // April has no 31st; there is no day 00.
        assertEquals(Arrays.asList(0), dayOptions(1, 9, 9, 0, 0, 4, 3));
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9), dayOptions(1, 9, 9, 0, 0, 4, 0));
        // Going back a step offers the previous digit's options again.
        BirthdayPicker picker = new BirthdayPicker();
        picker.getOptions();
        List<Integer> hundreds = picker.selectNext(1);
        picker.selectNext(9);
        assertEquals(hundreds, picker.selectPrevious());
    }

    @Test
    public void backFromTheDaysLastDigitOffersThatDigitAgain() {
        // 15 February 2023 typed, then the 5 deleted: the 10th to the 19th are offered again.
        BirthdayPicker picker = new BirthdayPicker();
        picker.getOptions();
        for (int d : new int[] {2, 0, 2, 3, 0, 2, 1, 5}) picker.selectNext(d);
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9), picker.selectPrevious());
    }

    @Test
    public void impossibleAndFutureDatesAreRefused() {
        assertNull(AgeGateUtils.parseDate("20230229"));
        assertNull(AgeGateUtils.parseDate("20231301"));
        assertNull(AgeGateUtils.parseDate("2023-01-01"));
        Date leapDay = AgeGateUtils.parseDate("20240229");
        assertNotNull(leapDay);
        assertTrue(AgeGateUtils.isValidDate(leapDay));

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertFalse(AgeGateUtils.isValidDate(tomorrow.getTime()));
        assertFalse(AgeGateUtils.isValidDate(AgeGateUtils.parseDate("18991231")));
    }

    @Test
    public void ageDecidesTheRange() {
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -14);
        birth.add(Calendar.DATE, 1); // the 14th birthday is tomorrow
        assertEquals(13, AgeGateUtils.getAge(birth.getTime()));
        assertEquals(AgeRange.CHILD, AgeRange.Companion.fromAge(13));
        assertEquals(AgeRange.TEEN, AgeRange.Companion.fromAge(14));
        assertEquals(AgeRange.TEEN, AgeRange.Companion.fromAge(17));
        assertEquals(AgeRange.ADULT, AgeRange.Companion.fromAge(18));
        assertEquals(AgeRange.ADULT, AgeRange.Companion.fromAge(-1));
    }
}
