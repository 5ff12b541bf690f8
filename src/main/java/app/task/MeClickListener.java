package app.task;

import android.view.View;

import net.zenratix.vax.fragment.MeFragment;

public final class MeClickListener implements View.OnClickListener
{
    public MeClickListener(MeFragment r, int i) { this.kind = i; this.fragment = r; }

    @Override
    public final void onClick(View v)
    { switch (this.kind) { case 0: MeFragment.promptLoginIfNeeded(this.fragment, v); return; default: MeFragment.onRechargeClick(this.fragment, v); } }

    public final MeFragment fragment;
    public final int kind;
}
