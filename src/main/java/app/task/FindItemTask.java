/*
 * Runnable that runs one of three article operations on a find fragment with its refresh layout.
 * Kind 0 refreshes, kind 1 loads more, and any other kind starts the refresh task.
 */
package app.task;

import net.zenratix.vax.fragment.FindFragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public final class FindItemTask implements Runnable
{
    public FindItemTask(FindFragment fragment, RefreshLayout refreshLayout, int kind) { this.kind = kind; this.fragment = fragment; this.refreshLayout = refreshLayout; }

    @Override
    public final void run()
    { switch (this.kind) { case 0: FindFragment.refreshArticles(this.fragment, this.refreshLayout); return; case 1: FindFragment.loadMoreArticles(this.fragment, this.refreshLayout); return; default: FindFragment.startRefreshTask(this.fragment, this.refreshLayout); } }

    public final FindFragment fragment;
    public final int kind;
    public final RefreshLayout refreshLayout;
}
