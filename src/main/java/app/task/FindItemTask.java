package app.task;

import net.zenratix.vax.fragment.FindFragment;

import callback.Callback;

public final class FindItemTask implements Runnable
{
    public FindItemTask(FindFragment r, Callback r2, int i) { this.kind = i; this.fragment = r; this.item = r2; }

    @Override
    public final void run()
    { switch (this.kind) { case 0: FindFragment.startRefresh(this.fragment, this.item); return; case 1: FindFragment.completeRefresh(this.fragment, this.item); return; default: FindFragment.loadUserInfo(this.fragment, this.item); } }

    public final FindFragment fragment;
    public final int kind;
    public final Callback item;
}
