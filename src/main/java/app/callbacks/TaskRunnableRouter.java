/*
 * Runnable for one of two targets: kind 0 repeats FilePickerActivity's navigation click, and any
 * other kind makes FindFragment load its next articles.
 */
package app.callbacks;

import net.zenratix.vax.activity.FilePickerActivity;
import net.zenratix.vax.fragment.FindFragment;

public final class TaskRunnableRouter implements Runnable {
    // Chooses which target's task is run
    public final int kind;
    public final Object target;

    public TaskRunnableRouter(FilePickerActivity target) {
        this.kind = 0;
        this.target = target;
    }

    public TaskRunnableRouter(FindFragment target) {
        this.kind = 1;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Reads currentNavView when the task runs, not when it is built, so it repeats the
            // click for whichever view is current at that moment.
            case 0:
                ((FilePickerActivity) this.target).clickNavItem(((FilePickerActivity) this.target).currentNavView);
                return;
            default:
                FindFragment.loadNextArticles((FindFragment) this.target);
                return;
        }
    }
}
