/*
 * Adds nothing to AppOpsCompat; it only passes the application on as context.
 */
package toast;

import android.app.Application;

/**
 * Android 7.1（API 25）且通知可用时使用的 Toast
 */
public class Android25Compat extends AppOpsCompat {
    public Android25Compat(Application application) {
        super(application);
    }
}
