package app.task;

import java.util.List;

import net.zenratix.vax.fragment.FindFragment;

public final class FindListTask implements Runnable
{
    public FindListTask(FindFragment r, List e, int i) { this.kind = i; this.fragment = r; this.items = e; }

    @Override
    public final void run()
    { switch (this.kind) { case 0: FindFragment.showArticles(this.fragment, this.items); return; default: FindFragment.showMoreArticles(this.fragment, this.items); } }

    public final FindFragment fragment;
    public final int kind;
    public final List items;
}
