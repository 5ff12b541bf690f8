package paths;

/**
 * 连接基础路径与相对路径，中间只留一个分隔符
 */
public class PathJoiner {
    public static String join(String base, String path) {
        // "a/" with "/b" gives "a/b", "a" with "b" gives "a/b", and a single slash on either side
        // is kept as plain concatenation.
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.endsWith("/") && !path.startsWith("/")) {
            return base + "/" + path;
        }
        return base + path;
    }
}
