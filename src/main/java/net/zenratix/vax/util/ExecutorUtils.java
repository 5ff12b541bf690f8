/*
 * Holds two process-wide pools created once in the static initializer: a bounded
 * ThreadPoolExecutor for one-off tasks and futures, and a ScheduledThreadPoolExecutor for delayed
 * and repeating tasks.
 */
package net.zenratix.vax.util;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorUtils {

    private static final ThreadPoolExecutor executor;

    private static final ScheduledThreadPoolExecutor scheduledExecutor;

    static {
        int core = Runtime.getRuntime().availableProcessors();
        // With core size 0, tasks queue first; extra threads up to the processor count start only
        // once the 100-slot queue is full, and past that AbortPolicy throws
        // RejectedExecutionException to the caller of execute or submit.
        executor = new ThreadPoolExecutor(0,
                core,
                60,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(100),
                new ThreadPoolExecutor.AbortPolicy());
        scheduledExecutor = new ScheduledThreadPoolExecutor(0);
    }

    public static void execute(Runnable task) {
        executor.execute(() -> task.run());
    }

    public static void schedule(Runnable task, long delay, TimeUnit timeUnit) {
        scheduledExecutor.schedule(task, delay, timeUnit);
    }

    public static void scheduleAtFixedRate(Runnable task, long initialDelay, long period, TimeUnit timeUnit) {
        scheduledExecutor.scheduleAtFixedRate(task, initialDelay, period, timeUnit);
    }

    @SuppressWarnings("rawtypes")
    public static Future submit(Callable task) {
        return executor.submit(task);
    }
}
