/*
 * Defers one no-argument UI step for an activity or fragment. Each constructor fixes kind from 0
 * to 4, and run() casts target back to that constructor's type before making the call. Because the
 * default case shares kind 4's branch, any other kind value would also be cast to TaskFragment.
 */
package app.callbacks;

import net.zenratix.vax.activity.LaunchActivity;
import net.zenratix.vax.activity.MediaPlayActivity;
import net.zenratix.vax.fragment.MeFragment;
import net.zenratix.vax.fragment.RechargeFragment;
import net.zenratix.vax.fragment.TaskFragment;

/**
 * Runnable that calls one UI handler for its target, chosen by the constructor used.
 */
public final class UiTask implements Runnable {
  /**
   * Set only by the constructors, so the cast in run() always matches the stored target.
   */
  public final int kind;
  public final Object target;

  public UiTask(LaunchActivity activity) {
    kind = 0;
    target = activity;
  }

  public UiTask(MediaPlayActivity activity) {
    kind = 1;
    target = activity;
  }

  public UiTask(MeFragment fragment) {
    kind = 2;
    target = fragment;
  }

  public UiTask(RechargeFragment fragment) {
    kind = 3;
    target = fragment;
  }

  public UiTask(TaskFragment fragment) {
    kind = 4;
    target = fragment;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0:
        ((LaunchActivity) target).gotoMain();
        return;
      case 1:
        // This handler is static and takes the activity as its argument.
        MediaPlayActivity.onMediaDurationChecked((MediaPlayActivity) target);
        return;
      case 2:
        ((MeFragment) target).applyLoggedOutView();
        return;
      case 3:
        ((RechargeFragment) target).loadUserInfo();
        return;
      case 4:
      default:
        ((TaskFragment) target).loadCurrentPage();
        return;
    }
  }
}
