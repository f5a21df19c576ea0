/*
 * Formats millisecond timestamps as local date-time text, through one shared instance made on
 * first use.
 */
package rjw.net.baselibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

    private static DateTimeUtil instance;

    public static DateTimeUtil getInstance() {
        if (instance == null) {
            instance = new DateTimeUtil();
        }
        return instance;
    }

    /**
     * The time in milliseconds as "yyyy-MM-dd HH:mm:ss".
     */
    public String getCurrentDate(long time) {
        // A new formatter is made on each call, using the default time zone; for example, 0 in a
        // UTC zone gives 1970-01-01 00:00:00.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }
}
