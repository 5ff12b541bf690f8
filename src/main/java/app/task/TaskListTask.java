/*
 * Runnable that passes a list to a task fragment, showing it for kind 0 and appending it as a page
 * for any other kind.
 */
package app.task;

import java.util.List;

import net.zenratix.vax.fragment.TaskFragment;

public final class TaskListTask implements Runnable
{
    public TaskListTask(TaskFragment fragment, List items, int kind) { this.kind = kind; this.fragment = fragment; this.items = items; }

    @Override
    public final void run()
    { switch (this.kind) { case 0: this.fragment.showTasks(this.items); return; default: this.fragment.appendPage(this.items); } }

    public final TaskFragment fragment;
    public final int kind;
    public final List items;
}
