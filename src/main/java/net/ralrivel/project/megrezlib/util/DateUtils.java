package net.ralrivel.project.megrezlib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing. The pattern constants are one pattern under the names the callers
 * use; format and formatDate take the date and the pattern in either order.
 */
public class DateUtils {

    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT = DATE_TIME_FORMAT;
    public static final String DATE_TIME_PATTERN = DATE_TIME_FORMAT;
    public static final String DEFAULT_FORMAT = DATE_TIME_FORMAT;
    public static final String DEFAULT_PATTERN = DATE_TIME_FORMAT;

    /** What {@link #formatDate(String)} and {@link #formatDate(Date)} show: minutes, no seconds. */
    private static final String DISPLAY_PATTERN = "yyyy-MM-dd HH:mm";

    protected DateUtils() {
    }

    /** The date in the pattern; "" for a null date. */
    public static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String format(String pattern, Date date) {
        return format(date, pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatDate(String pattern, Date date) {
        return format(date, pattern);
    }

    public static String formatDate(Date date) {
        return format(date, DISPLAY_PATTERN);
    }

    /** A date-time text from the server shown to the minute; text in another form is kept. */
    public static String formatDate(String dateTime) {
        Date date = parse(dateTime, DATE_TIME_FORMAT);
        return date == null ? dateTime : formatDate(date);
    }

    /** The text read in the pattern, or null when it is null or does not fit. */
    public static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDate(String text, String pattern) {
        return parse(text, pattern);
    }

    /** A count of seconds as HH:mm:ss. */
    public static String formatTime(int seconds) {
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static String formatDuration(int seconds) {
        return formatTime(seconds);
    }

    /** Whether two date-time texts name the same moment (texts that do not parse must be equal). */
    public static boolean isSameTime(String a, String b) {
        Date da = parse(a, DATE_TIME_FORMAT);
        Date db = parse(b, DATE_TIME_FORMAT);
        if (da != null && db != null) {
            return da.getTime() == db.getTime();
        }
        return a != null && a.equals(b);
    }
}
