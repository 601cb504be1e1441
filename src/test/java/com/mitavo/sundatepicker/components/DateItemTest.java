/*
 * Checks DateItem's conversion between the Gregorian and Jalali calendars in both directions.
 * toJalali is tested on fixed Gregorian days, including two first days of the Jalali year and the
 * leap day 1403/12/30. setDate is tested to produce the matching Gregorian Calendar and a weekday
 * counted from Saturday as 0.
 */
package com.mitavo.sundatepicker.components;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class DateItemTest {

    /**
     * clear() drops the current time and all other fields, so only the date is set. The month is
     * given 1-based and shifted to Calendar's 0-based month, so (2023, 3, 21) sets March 21.
     */
    private static Calendar gregorian(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    /**
     * Compares a single Y-M-D string so that a failure prints both dates. The +1 undoes Calendar's
     * 0-based month.
     */
    private static void assertGregorian(int year, int month, int day, Calendar c) {
        assertEquals(year + "-" + month + "-" + day,
                c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void gregorianDaysBecomeTheirJalaliDates() {
        assertArrayEquals(new int[]{1402, 1, 1}, DateItem.toJalali(gregorian(2023, 3, 21)));
        assertArrayEquals(new int[]{1403, 1, 1}, DateItem.toJalali(gregorian(2024, 3, 20)));
        // 1403 is a leap year: Esfand has a 30th day.
        assertArrayEquals(new int[]{1403, 12, 30}, DateItem.toJalali(gregorian(2025, 3, 20)));
        assertArrayEquals(new int[]{1405, 9, 21}, DateItem.toJalali(gregorian(2026, 12, 12)));
    }

    @Test
    public void pickedJalaliDateGivesTheGregorianDayAndSaturdayBasedWeekday() {
        DateItem item = new DateItem();
        item.setDate(21, 9, 1405);
        assertEquals("1405/9/21", item.getYear() + "/" + item.getMonth() + "/" + item.getDay());
        assertGregorian(2026, 12, 12, item.getCalendar());
        assertEquals(0, item.getIranianDay()); // Saturday

        item.setDate(1, 1, 1403);
        assertGregorian(2024, 3, 20, item.getCalendar());
        assertEquals(4, item.getIranianDay()); // Wednesday

        item.setDate(1, 1, 1402);
        assertGregorian(2023, 3, 21, item.getCalendar());
        assertEquals(3, item.getIranianDay()); // Tuesday

        // Two days after Wednesday 1403/1/1 gives 6, the last day of the Saturday-based week.
        item.setDate(3, 1, 1403);
        assertEquals(6, item.getIranianDay()); // Friday, 2024-03-22
    }
}
