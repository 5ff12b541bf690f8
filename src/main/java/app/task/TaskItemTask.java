package app.task;

import net.zenratix.vax.fragment.TaskFragment;

import callback.Callback;

public final class TaskItemTask implements Runnable
{
    public TaskItemTask(TaskFragment r, Callback r2, int i) { this.kind = i; this.fragment = r; this.item = r2; }

    @Override
    public final void run()
    { switch (this.kind) { case 0: TaskFragment.loadUserInfo(this.fragment, this.item); return; case 1: TaskFragment.startRefresh(this.fragment, this.item); return; default: TaskFragment.loadMore(this.fragment, this.item); } }

    public final TaskFragment fragment;
    public final int kind;
    public final Callback item;
}
