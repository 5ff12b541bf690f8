/*
 * Provides one shared scheduler that runs tasks on Android's main thread, built once during class
 * initialization as a HandlerScheduler on the main Looper with asynchronous messages off.
 */
package scheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.exceptions.Exceptions;

public final class MainThreadSchedulers {
    public static final Scheduler MAIN;

    static {
        Scheduler scheduler;
        try {
            scheduler = MainHolder.scheduler;
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable e) {
            // Exceptions.propagate rethrows the failure unchecked, so a problem here surfaces as a
            // class initialization error on first use of MAIN or getMain.
            throw Exceptions.propagate(e);
        }
        MAIN = scheduler;
    }

    public static Scheduler getMain() {
        Scheduler scheduler = MAIN;
        Objects.requireNonNull(scheduler, "scheduler == null");
        return scheduler;
    }


    public static final class MainHolder {
        public static final Scheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }
}
