/*
 * Static toast state shared across the toast classes; setToast keeps the handler's toast in step
 * with the global one, so queued texts show on the new toast.
 */
package toast;

import android.app.Application;
import android.widget.Toast;

import common.ToastInterceptor;

/**
 * Toast 的全局状态：应用、拦截设置、排队显示的 Handler 与所用的 Toast
 */
public class AppCore {
    public static Application application;

    public static ToastInterceptor interceptor;

    public static ToastHandler handler;

    public static Toast toast;

    public static void setToast(Toast newToast) {
        toast = newToast;
        if (handler != null) {
            handler.toast = newToast;
        }
    }

    /**
     * Throws when application was never set.
     */
    public static void checkInitialized() {
        if (application == null) {
            throw new IllegalStateException("Toast has not been initialized");
        }
    }
}
