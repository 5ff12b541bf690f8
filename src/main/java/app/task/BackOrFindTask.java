/*
 * Runnable that, depending on its constructor, either loads articles for a find fragment or
 * triggers back navigation on an activity.
 */
package app.task;

import androidx.fragment.app.FragmentActivity;

import net.zenratix.vax.fragment.FindFragment;

public final class BackOrFindTask implements Runnable
{
    public BackOrFindTask(FindFragment fragment) { this.kind = 0; this.target = fragment; }

    public BackOrFindTask(FragmentActivity activity) { this.kind = 1; this.target = activity; }

    @Override
    public final void run()
    {
        // kind is fixed by the constructor: 0 comes from the FindFragment constructor and 1 from
        // the activity one, so each cast below matches its target.
        switch (this.kind)
        {
            case 0:
                FindFragment.loadArticles((FindFragment) this.target);
                return;
            default:
            {
                FragmentActivity activity = (FragmentActivity) this.target;
                activity.onBackPressed();
            }
        }
    }

    public final int kind;
    public final Object target;
}
