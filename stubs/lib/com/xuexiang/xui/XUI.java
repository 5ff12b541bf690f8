// Stand-in for XUI's com.xuexiang.xui.XUI (the XUI UI library's entry point): keeps the application.
package com.xuexiang.xui;

import android.app.Application;

public final class XUI {
    private static Application sContext;
    private static boolean sDebug;

    public static void init(Application context) {
        sContext = context;
    }

    public static void debug(boolean isDebug) {
        sDebug = isDebug;
    }
}
