/*
 * Runs Rx work on the thread that schedules it instead of on a pool. A direct call sleeps out its
 * delay and runs inline. Each worker puts actions in a priority queue ordered by due time and then
 * by arrival number, and the caller that finds the queue idle drains it on its own thread. Actions
 * scheduled during that drain, including from inside a running action, are queued and run later by
 * the same loop rather than nesting.
 */
package app.scheduler;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * 只可以在当前线程中调度动作的调度器
 * 调度工作者会将任务放置在队列中，
 * 并循环遍历当前线程的队列任务。
 */
public final class TrampolineScheduler extends Scheduler {

    /**
     * The scheduler itself holds no state; each worker owns its queue and counters.
     */
    public static final TrampolineScheduler INSTANCE = new TrampolineScheduler();

    @Override
    public Worker createWorker() {
        return new TrampolineWorker();
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        // Blocks the caller for the whole delay. If interrupted, the interrupt flag is restored,
        // the error goes to RxJavaPlugins and run is skipped. The returned disposable cancels
        // nothing.
        try {
            unit.sleep(delay);
            run.run();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            RxJavaPlugins.onError(e);
        }
        return EmptyDisposable.INSTANCE;
    }

    public static final class TrampolineWorker extends Scheduler.Worker {

        // 检查执行动作的状态
        public final AtomicInteger wip = new AtomicInteger();

        public final PriorityBlockingQueue<TimedRunnable> queue = new PriorityBlockingQueue<TimedRunnable>();

        /**
         * Gives each queued action a rising number, so actions due in the same millisecond run in
         * the order they were scheduled.
         */
        public final AtomicInteger counter = new AtomicInteger();

        /**
         * Read by enqueue, the drain loop and SleepingRunnable; once set, new actions are rejected
         * and the next drain pass clears the queue.
         */
        public volatile boolean disposed;

        @Override
        public Disposable schedule(Runnable action) {
            return enqueue(action, now(TimeUnit.MILLISECONDS));
        }

        @Override
        public Disposable schedule(Runnable action, long delayTime, TimeUnit unit) {
            // Due time in absolute milliseconds, e.g. now 1000 plus a 250 ms delay gives 1250,
            // which is also the queue priority.
            long execTime = now(TimeUnit.MILLISECONDS) + unit.toMillis(delayTime);

            return enqueue(new SleepingRunnable(action, this, execTime), execTime);
        }

        public Disposable enqueue(Runnable action, long execTime) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }
            // 将可执行的任务放到队列中
            TimedRunnable timedRunnable = new TimedRunnable(action, execTime, counter.incrementAndGet());
            queue.add(timedRunnable);
            // Only the caller that moves wip up from 0 drains; later callers just raise wip and
            // get the cancel handle below.
            if (wip.getAndIncrement() == 0) {
                // 消耗队列中的任务，因为disposed是volatile只要其他线程将disposed设置为true
                // 那么这里就收到了，同时尝试使用队列queue，那么这边也直接将queue给清空了
                int missed = 1;
                for (;;) {
                    if (disposed) {
                        queue.clear();
                        return EmptyDisposable.INSTANCE;
                    }
                    TimedRunnable polled = queue.poll();
                    if (polled == null) {
                        // Removes the passes this loop has accounted for; nonzero means more
                        // enqueues arrived meanwhile. E.g. wip 3 and missed 1 leaves 2, and the
                        // next empty pass subtracts 2 and exits.
                        missed = wip.addAndGet(-missed);
                        if (missed == 0) {
                            return EmptyDisposable.INSTANCE;
                        }
                    } else {
                        if (!polled.disposed) {
                            polled.run.run();
                        }
                    }
                }
            }
            // 队列正由其他调用消费，返回可将该任务移出队列的句柄
            return Disposable.fromRunnable(new DisposeTask(timedRunnable));
        }

        public final class DisposeTask implements Runnable {
            public final TimedRunnable timedRunnable;

            public DisposeTask(TimedRunnable timedRunnable) {
                this.timedRunnable = timedRunnable;
            }

            @Override
            public void run() {
                // The flag is set first so the action is still skipped if the drain loop polled it
                // before remove runs.
                timedRunnable.disposed = true;
                queue.remove(timedRunnable);
            }
        }

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    public static final class TimedRunnable implements Comparable {
        public final Runnable run;
        public final long time;
        public final int count;

        public volatile boolean disposed;

        public TimedRunnable(Runnable run, Long time, int count) {
            this.run = run;
            this.time = time;
            this.count = count;
        }

        @Override
        public int compareTo(Object o) {
            TimedRunnable other = (TimedRunnable)o;
            // Earlier time first, then lower count: two actions due at 500 with counts 3 and 5
            // compare as -1, so count 3 runs first.
            int result = time < other.time ? -1 : (time > other.time ? 1 : 0);
            if (result == 0) {
                return count < other.count ? -1 : (count > other.count ? 1 : 0);
            }
            return result;
        }
    }

    public static final class SleepingRunnable implements Runnable {
        public final Runnable delegate;
        public final TrampolineWorker worker;
        public final long execTime;

        public SleepingRunnable(Runnable delegate, TrampolineWorker worker, long execTime) {
            this.delegate = delegate;
            this.worker = worker;
            this.execTime = execTime;
        }

        @Override
        public void run() {
            // Checked before and after sleeping, because the worker may be disposed while the
            // drain thread waits; an interrupted sleep drops the action.
            if (!worker.disposed) {
                long t = worker.now(TimeUnit.MILLISECONDS);
                if (execTime > t) {
                    try {
                        Thread.sleep(execTime - t);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        RxJavaPlugins.onError(e);
                        return;
                    }
                }
                if (!worker.disposed) {
                    delegate.run();
                }
            }
        }
    }

}
