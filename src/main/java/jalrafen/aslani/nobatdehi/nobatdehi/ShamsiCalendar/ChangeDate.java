package jalrafen.aslani.nobatdehi.nobatdehi.ShamsiCalendar;

import com.mitavo.sundatepicker.components.DateItem;

import java.util.Locale;

/**
 * Today's Shamsi (Jalali) date as text, in Persian digits.
 */
public class ChangeDate {
    /**
     * %d takes its digits from this locale, which gives the Persian digits.
     */
    private static final Locale FA = new Locale("fa");
    /**
     * Indexed by DateItem.getIranianDay(), with Saturday at 0.
     */
    private static final String[] WEEKDAYS = {"شنبه", "یکشنبه", "دوشنبه", "سه شنبه", "چهارشنبه", "پنجشنبه", "جمعه"};
    /**
     * Indexed by the Jalali month minus one.
     */
    private static final String[] MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    /**
     * "year/month/day", not zero padded, for example "۱۴۰۵/۹/۲۱"; callers turn the digits into
     * ASCII before the date goes to the server.
     */
    public static String getCurrentDate() {
        DateItem today = new DateItem();
        return String.format(FA, "%d/%d/%d", today.getYear(), today.getMonth(), today.getDay());
    }

    /**
     * Weekday, day, month name and year, for example "شنبه ۲۱ آذر ۱۴۰۵".
     */
    public static String getDayMounthYear() {
        DateItem today = new DateItem();
        return String.format(FA, "%s %d %s %d", WEEKDAYS[today.getIranianDay()], today.getDay(),
                MONTHS[today.getMonth() - 1], today.getYear());
    }
}
