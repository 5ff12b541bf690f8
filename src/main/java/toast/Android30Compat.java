/*
 * Behaves exactly like AppOpsCompat; the application becomes the toast's context.
 */
package toast;

import android.app.Application;

/**
 * Android 11（API 30）及以上，或通知被关闭时使用的 Toast
 */
public class Android30Compat extends AppOpsCompat {
    public Android30Compat(Application application) {
        super(application);
    }
}
