/*
 * Each check builds a File from the path and returns java.io.File's boolean; a missing file gives
 * false.
 */
package files;

import java.io.File;

public class FileUtils {

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    public static boolean isReadable(String path) {
        return new File(path).canRead();
    }
}
