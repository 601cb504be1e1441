package com.mitavo.sundatepicker.components;

import java.util.Calendar;

/**
 * A Jalali (Persian) date with the Gregorian Calendar of the same day. It starts on today; setDate
 * moves it to a picked date. The conversion both ways is the 33-year arithmetic cycle, counted in
 * days from a fixed epoch.
 */
public class DateItem {
    /**
     * Always the Jalali form of calendar's day, because the constructor and setDate set both
     * together.
     */
    private int year, month, day;
    private Calendar calendar;

    public DateItem() {
        // This Calendar keeps the current time of day, while setDate's Calendar is at midnight.
        calendar = Calendar.getInstance();
        int[] jalali = toJalali(calendar);
        year = jalali[0];
        month = jalali[1];
        day = jalali[2];
    }

    /**
     * Stores a Jalali date (month 1 to 12) in the order the picker passes it to onDateSet.
     */
    public void setDate(int day, int month, int year) {
        // Values are stored as given. toGregorian only counts days, so month 7 day 31 gives the
        // same Gregorian day as month 8 day 1 (217 days in).
        this.year = year;
        this.month = month;
        this.day = day;
        calendar = toGregorian(year, month, day);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * Weekday of the date, counted from Saturday: 0 = Saturday, 1 = Sunday ... 6 = Friday.
     */
    public int getIranianDay() {
        // Calendar numbers Sunday 1 ... Saturday 7, so Saturday becomes 0 and the rest keep theirs.
        return calendar.get(Calendar.DAY_OF_WEEK) % 7;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * Jalali year, month (1 to 12) and day of the Calendar's Gregorian date.
     */
    public static int[] toJalali(Calendar gregorian) {
        // Days before each month of a common Gregorian year; for example, 59 before March.
        int[] daysBeforeMonth = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy = gregorian.get(Calendar.YEAR);
        int gm = gregorian.get(Calendar.MONTH) + 1;
        // Counting leap days up to gy + 1 from March on includes this year's February 29 only once
        // it has passed.
        int gy2 = gm > 2 ? gy + 1 : gy;
        int days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400
                + gregorian.get(Calendar.DAY_OF_MONTH) + daysBeforeMonth[gm - 1];
        // 12053 days is one 33-year cycle (33 × 365 + 8), and 1461 is one 4-year run.
        int jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        // The first year of a 4-year run has 366 days (0 to 365), and each later year has 365.
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        // The first six months have 31 days, the next five 30, and Esfand 29 or 30.
        if (days < 186) {
            // days is the 0-based day of the Jalali year: 0 gives 1/1, 185 gives 6/31, and 186
            // gives 7/1.
            return new int[]{jy, 1 + days / 31, 1 + days % 31};
        }
        return new int[]{jy, 7 + (days - 186) / 30, 1 + (days - 186) % 30};
    }

    /**
     * A Calendar at midnight of the Gregorian day that is the given Jalali date.
     */
    public static Calendar toGregorian(int year, int month, int day) {
        int jy = year + 1595;
        int days = -355668 + 365 * jy + (jy / 33) * 8 + (jy % 33 + 3) / 4 + day
                + (month < 7 ? (month - 1) * 31 : (month - 7) * 30 + 186);
        // 146097 days is 400 Gregorian years, and 36524 is a century without its leap day.
        int gy = 400 * (days / 146097);
        days %= 146097;
        if (days > 36524) {
            gy += 100 * (--days / 36524);
            days %= 36524;
            if (days >= 365) days++;
        }
        gy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            gy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        // days is now the 0-based day of the Gregorian year gy; the Calendar counts it into a month.
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, so the result is at midnight and keeps nothing of the
        // current time.
        calendar.clear();
        calendar.set(Calendar.YEAR, gy);
        // DAY_OF_YEAR counts from 1.
        calendar.set(Calendar.DAY_OF_YEAR, days + 1);
        return calendar;
    }
}
