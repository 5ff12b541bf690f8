/*
 * Wraps a StringBuilder: create seeds it with the start text, each append adds the part's string
 * form and returns the same builder for chaining, and toString yields the joined text.
 */
package strings;

/**
 * 拼接路径或地址的字符串
 */
public class PathBuilder {
    private final StringBuilder builder;

    private PathBuilder(String start) {
        this.builder = new StringBuilder(start);
    }

    public static PathBuilder create(String start) {
        return new PathBuilder(start);
    }

    public PathBuilder append(Object part) {
        builder.append(part);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
