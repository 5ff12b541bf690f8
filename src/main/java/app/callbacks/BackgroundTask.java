package app.callbacks;

import net.zenratix.vax.activity.MediaPlayActivity;
import net.zenratix.vax.fragment.ExtractResultFragment;
import net.zenratix.vax.fragment.MeFragment;
import net.zenratix.vax.fragment.TaskFragment;
import net.zenratix.vax.fragment.UpdatePhoneFragment;
import net.zenratix.vax.util.ExecutorUtils;

/**
 * Runnable that calls one handler chosen by kind. Kind 6 runs the idle-entry loop on a
 * c7.f_2 until no entries remain.
 */
public final class BackgroundTask implements Runnable {
  public final int kind;
  public final Object target;

  public BackgroundTask(MediaPlayActivity activity) {
    kind = 0;
    target = activity;
  }

  public BackgroundTask(ExtractResultFragment fragment) {
    kind = 1;
    target = fragment;
  }

  public BackgroundTask(MeFragment fragment) {
    kind = 2;
    target = fragment;
  }

  public BackgroundTask(TaskFragment fragment) {
    kind = 3;
    target = fragment;
  }

  public BackgroundTask(String phone) {
    kind = 4;
    target = phone;
  }

  public BackgroundTask(Runnable runnable) {
    kind = 5;
    target = runnable;
  }

  public BackgroundTask(c7.f_2 pool) {
    kind = 6;
    target = pool;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0:
        MediaPlayActivity.fetchShareInBackground((MediaPlayActivity) target);
        return;
      case 1:
        ExtractResultFragment.loadViewUrl((ExtractResultFragment) target);
        return;
      case 2:
        ((MeFragment) target).doLogout();
        return;
      case 3:
        ((TaskFragment) target).fetchCurrentPage();
        return;
      case 4:
        UpdatePhoneFragment.sendValidCode((String) target);
        return;
      case 5:
        ((Runnable) target).run();
        return;
      case 6:
      default: {
        c7.f_2 pool = (c7.f_2) target;

        // Removes the longest-idle entry once it is due, otherwise waits until one may be;
        // stops when no entries are left.
        while (true) {
          long now = System.nanoTime();
          long waitNanos;
          c7.e_2 longestIdle = null;
          boolean evict = false;

          synchronized (pool) {
            long longestIdleNanos = Long.MIN_VALUE;
            int idleCount = 0;
            int inUseCount = 0;
            for (c7.e_2 entry : pool.d) {
              // Entries for which pool.b(entry, now) is positive count as in use and are
              // never evicted by this loop.
              if (pool.b(entry, now) > 0) {
                inUseCount++;
                continue;
              }
              idleCount++;
              long idleNanos = now - entry.q;
              if (idleNanos > longestIdleNanos) {
                longestIdle = entry;
                longestIdleNanos = idleNanos;
              }
            }
            waitNanos = pool.b;
            // Evict when the longest idle time reaches pool.b or idle entries exceed
            // pool.a_5. Otherwise wait the remainder: with a 300 s limit and 120 s longest
            // idle, wait 180 s. With only in-use entries, wait the full pool.b.
            if (longestIdleNanos < waitNanos && idleCount <= pool.a_5) {
              if (idleCount > 0) {
                waitNanos -= longestIdleNanos;
              } else if (inUseCount == 0) {
                // With no entries at all, f is cleared while still holding the lock, and -1 stops
                // the loop.
                pool.f = false;
                waitNanos = -1L;
              }
            } else {
              pool.d.remove(longestIdle);
              evict = true;
            }
          }
          if (evict) {
            // Runs after the lock is released. A wait of 0 makes the loop rescan at once.
            okhttp3.internal.Util.closeQuietly(longestIdle.e);
            waitNanos = 0L;
          }
          if (waitNanos == -1L) {
            return;
          }
          if (waitNanos > 0L) {
            // Object.wait takes whole milliseconds plus 0 to 999999 nanoseconds, so 1,500,000 ns
            // becomes 1 ms and 500000 ns.
            long waitMillis = waitNanos / 1000000L;
            long extraNanos = waitNanos - 1000000L * waitMillis;
            synchronized (pool) {
              try {
                // An interrupt only ends this wait early, and the loop then recomputes.
                pool.wait(waitMillis, (int) extraNanos);
              } catch (InterruptedException e) {
              }
            }
          }
        }
      }
    }
  }
}
