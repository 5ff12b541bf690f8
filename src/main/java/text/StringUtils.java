/*
 * Null-tolerant string checks plus a helper that joins a string and a number.
 */
package text;

public final class StringUtils {

    public static String concat(String str, long x) {
        return str + x;
    }

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return !isEmpty(cs);
    }

    public static boolean isBlank(CharSequence cs) {
        // trim drops characters up to U+0020, so null, "" and " \t" all count as blank.
        return cs == null || cs.toString().trim().isEmpty();
    }
}
