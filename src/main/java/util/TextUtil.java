package util;

public class TextUtil {

    /**
     * True for a non-null text with at least one non-whitespace character.
     */
    public static boolean hasText(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
