package app.task;

import net.zenratix.vax.fragment.TaskFragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public final class TaskItemTask implements Runnable
{
    public TaskItemTask(TaskFragment r, RefreshLayout r2, int i) { this.kind = i; this.fragment = r; this.item = r2; }

    @Override
    public final void run()
    { switch (this.kind) { case 0: this.fragment.refreshInBackground(this.item); return; case 1: this.fragment.refreshFirstPage(this.item); return; default: this.fragment.handleLoadMore(this.item); } }

    public final TaskFragment fragment;
    public final int kind;
    public final RefreshLayout item;
}
