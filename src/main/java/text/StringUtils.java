package text;

public final class StringUtils {

    /**
     * Appends x in decimal; a null str yields "null" followed by x.
     */
    public static String concat(String str, long x) {
        return str + x;
    }
}
