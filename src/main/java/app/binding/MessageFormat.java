package app.binding;

public final class MessageFormat {

    /**
     * Appends x as its string form; a null x gives "null".
     */
    public static String concat(String str, Object x) {
        return str + x;
    }
}
