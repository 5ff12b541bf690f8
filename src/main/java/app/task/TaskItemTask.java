/*
 * Runnable that drives a task fragment's list with its refresh layout. Kind 0 refreshes in the
 * background, kind 1 refreshes the first page, and any other kind handles load more.
 */
package app.task;

import net.zenratix.vax.fragment.TaskFragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public final class TaskItemTask implements Runnable
{
    public TaskItemTask(TaskFragment fragment, RefreshLayout refreshLayout, int kind) { this.kind = kind; this.fragment = fragment; this.refreshLayout = refreshLayout; }

    @Override
    public final void run()
    { switch (this.kind) { case 0: this.fragment.refreshInBackground(this.refreshLayout); return; case 1: this.fragment.refreshFirstPage(this.refreshLayout); return; default: this.fragment.handleLoadMore(this.refreshLayout); } }

    public final TaskFragment fragment;
    public final int kind;
    public final RefreshLayout refreshLayout;
}
