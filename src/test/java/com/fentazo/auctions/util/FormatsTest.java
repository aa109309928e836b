/*
 * Checks the util helpers directly, without screens: server date parsing, durations and time-left
 * strings, price and percentage formatting, postal code checks, a mixed text and number sort, and
 * which preferences survive clearing user data. Each assertion pairs an input with the exact
 * string or number the helper must give.
 */
package com.fentazo.auctions.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fentazo.auctions.svc.node.CurrencyValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Dates, durations, money and validation as the screens show and check them.
 */
@RunWith(RobolectricTestRunner.class)
public class FormatsTest {

    @Test
    public void datesAndDurations() {
        ServerDateFormat server = new ServerDateFormat();
        // Z reads as UTC; the .250 fraction adds 250 ms, and a +0100 offset is one hour earlier:
        // 1394187420000 − 3600000 = 1394183820000.
        assertEquals(1394187420000L, server.parse("2014-03-07T10:17:00Z").getTime());
        assertEquals(1394187420250L, server.parse("2014-03-07T10:17:00.250Z").getTime());
        assertEquals(1394183820000L, server.parse("2014-03-07T10:17:00+0100").getTime());
        // A format the parser does not accept gives null instead of throwing.
        assertNull(server.parse("07/03/2014"));

        assertEquals(3L * 24 * 3600 * 1000, DurationUtils.getDurationInMillis("P3D"));
        assertEquals(90L * 60 * 1000, DurationUtils.getDurationInMillis("PT1H30M"));

        // 26 h, 3 min and 4 s: (26 × 60 + 3) × 60000 + 4000 = 93,784,000 ms, which the long form
        // shows as 1d 2h 3m 4s.
        long left = ((24 + 2) * 60 + 3) * 60_000L + 4_000L;
        // The short form keeps only the two largest units, and 45 s alone stays 45s.
        assertEquals("1d 2h", DateUtils.convertDateToTimeLeftString(left, true));
        assertEquals("1d 2h 3m 4s", DateUtils.convertDateToTimeLeftString(left, false));
        assertEquals("45s", DateUtils.convertDateToTimeLeftString(45_000L, true));
        // A span of 21 days is written out in days instead.
        assertEquals("21 days", DateUtils.convertDateToTimeLeftString(21L * 24 * 3600 * 1000, true));
        // 90,061,500 ms is 1 d 1 h 1 m 1.5 s from now; the extra 1.5 s keeps the minutes at 01
        // while the call runs, and seconds are not shown.
        assertEquals("01d 01h 01m", DateUtils.convertDateToTimeLeftString(new Date(System.currentTimeMillis() + 90_061_500L)));
        // The same instant as the line below, 10:00 UTC, is five hours behind in New York in
        // winter, so 5:00 AM EST.
        assertEquals("5:00 AM EST", DateUtils.convertDateToTimeWithTimezone(new Date(1704448800000L), "America/New_York"));

        // A UTC time is the same instant wherever the device is, also in the hour that repeats
        // when summer time ends.
        TimeZone deviceZone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
            // With Berlin as the default zone, both strings are still read as UTC and give the
            // same milliseconds as anywhere else.
            assertEquals(1704448800000L, DateUtils.getLocalConvertedUtcTimeMillis("2024-01-05T10:00:00Z"));
            // The zoneless time falls in the hour Berlin repeats when summer time ends, where a
            // local reading would be ambiguous.
            assertEquals(1729989000000L, DateUtils.getLocalConvertedUtcTimeMillis("2024-10-27 00:30:00"));
        } finally {
            // Restores the device zone so later tests are not affected.
            TimeZone.setDefault(deviceZone);
        }
    }

    @Test
    public void moneyAndPercentages() {
        // Missing cents are padded: 12.5 gives 12.50.
        assertEquals("12.50", CurrencyUtils.validateAndFormatPriceString("12.5", 0, 1000));
        // The dollar sign and grouping comma are stripped before parsing, and grouping is put back
        // in the result.
        assertEquals("1,000.00", CurrencyUtils.validateAndFormatPriceString("$1,000", 0, 99999));
        // 5 is below the minimum of 10, so it is raised to 10.00.
        assertEquals("10.00", CurrencyUtils.validateAndFormatPriceString("5", 10, 100));
        assertEquals("$1,234.50", CurrencyUtils.formatPriceString("1234.5", "USD"));
        // Whole amounts lose their .00 when formatted with the currency.
        assertEquals("$12", CurrencyUtils.formatPriceString("12.00", "USD"));
        assertTrue(CurrencyUtils.isInvalidCurrencyValue(new CurrencyValue("0.00", "USD")));

        assertEquals("12.5%", PercentageUtils.getPercentageString("12.5"));
        assertEquals("5.0%", PercentageUtils.getPercentageString(new BigDecimal("5")));
        assertEquals("5.0 - 10.0%", PercentageUtils.getEstimateString("5", "10"));
        // Text that is not a number gives 0%.
        assertEquals("0%", PercentageUtils.getPercentageString("abc"));
    }

    @Test
    public void validationSortingAndPrefs() {
        // Lower case and a missing middle space are both normalized to K1A 0B1.
        assertEquals("K1A 0B1", ValidateUtil.validateAndFormatPostalCodeForCanada("k1a0b1"));
        assertEquals("K1A 0B1", ValidateUtil.validateAndFormatPostalCodeForCanada("k1a 0b1"));
        assertEquals("K1A 0B1", ValidateUtil.validateAndFormatPostalCodeForCanada("K1A0B1"));
        // A code the check refuses gives an empty string rather than null.
        assertEquals("", ValidateUtil.validateAndFormatPostalCodeForCanada("D1A0B1"));
        assertEquals("12345", ValidateUtil.validateAndFormatPostalCodeForUS("12345"));
        assertEquals("", ValidateUtil.validateAndFormatPostalCodeForUS("1234a"));

        List<String> keys = new ArrayList<>(Arrays.asList("10", "Table", "2", "abc"));
        Collections.sort(keys, new ComparatorStringWithNumbers());
        // Plain text sorts before numbers, and numbers sort by value, so 2 comes before 10.
        assertEquals(Arrays.asList("Table", "abc", "2", "10"), keys);

        Context context = RuntimeEnvironment.getApplication();
        Prefs.get(context).edit().putBoolean(Prefs.PREF_NOTIFICATION, true).putString("processorType", "stripe").commit();
        // Clearing user-specific prefs drops the notification flag but keeps processorType.
        Prefs.clearUserSpecificPrefs(context);
        assertFalse(Prefs.get(context).contains(Prefs.PREF_NOTIFICATION));
        assertEquals("stripe", Prefs.get(context).getString("processorType", null));
    }
}
