/*
 * Runnable that hands a list to a find fragment, through showArticles for kind 0 and
 * showMoreArticles for any other kind.
 */
package app.task;

import java.util.List;

import net.zenratix.vax.fragment.FindFragment;

public final class FindListTask implements Runnable
{
    /**
     * The list reference is stored as given, so changes made to it before run are visible.
     */
    public FindListTask(FindFragment fragment, List items, int kind) { this.kind = kind; this.fragment = fragment; this.items = items; }

    @Override
    public final void run()
    { switch (this.kind) { case 0: FindFragment.showArticles(this.fragment, this.items); return; default: FindFragment.showMoreArticles(this.fragment, this.items); } }

    public final FindFragment fragment;
    public final int kind;
    public final List items;
}
