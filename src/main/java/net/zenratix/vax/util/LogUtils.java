/*
 * Thin wrappers over android.util.Log that tag each entry with the simple name of the given class.
 */
package net.zenratix.vax.util;

import android.util.Log;

public class LogUtils {

    public static void error(Class<?> clazz, String text) {
        Log.e(clazz.getSimpleName(), text);
    }

    public static void error(Class<?> clazz, Throwable e) {
        Log.e(clazz.getSimpleName(), e.getMessage(), e);
    }

    public static void info(Class<?> clazz, String text) {
        Log.i(clazz.getSimpleName(), text);
    }
}
