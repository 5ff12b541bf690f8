package app.task;

import net.zenratix.vax.fragment.FindFragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public final class FindItemTask implements Runnable
{
    public FindItemTask(FindFragment r, RefreshLayout r2, int i) { this.kind = i; this.fragment = r; this.item = r2; }

    @Override
    public final void run()
    { switch (this.kind) { case 0: FindFragment.refreshArticles(this.fragment, this.item); return; case 1: FindFragment.loadMoreArticles(this.fragment, this.item); return; default: FindFragment.startRefreshTask(this.fragment, this.item); } }

    public final FindFragment fragment;
    public final int kind;
    public final RefreshLayout item;
}
