/*
 * Converts between Date and one text pattern in the default time zone. A fresh SimpleDateFormat is
 * built on every call, so no formatter is shared between threads.
 */
package net.zenratix.vax.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtils {

    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * A null date gives the empty string.
     */
    public static String toDateTimeString(Date date) {
        return date == null ? "" : new SimpleDateFormat(DATE_TIME_FORMAT).format(date);
    }

    /**
     * Text that doesn't parse gives null.
     */
    public static Date asDate(String text) {
        try {
            // parse stops after a full match, so text that carries extra characters after the
            // pattern still parses.
            return new SimpleDateFormat(DATE_TIME_FORMAT).parse(text);
        } catch (ParseException e) {
            // The failure is logged before null is returned.
            LogUtils.error(DateTimeUtils.class, e);
            return null;
        }
    }
}
