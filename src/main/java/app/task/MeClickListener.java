/*
 * Click handler for a me fragment. Kind 0 asks for login only when no user session exists, and any
 * other kind opens the recharge screen.
 */
package app.task;

import android.view.View;

import net.zenratix.vax.fragment.MeFragment;

import login.LoginHelper;
import session.UserSessionStore;

public final class MeClickListener implements View.OnClickListener
{
    public MeClickListener(MeFragment fragment, int kind) { this.kind = kind; this.fragment = fragment; }

    @Override
    public final void onClick(View v)
    { switch (this.kind) { case 0: if (UserSessionStore.getSession() == null) { LoginHelper.requireLogin(this.fragment); } return; default: this.fragment.openRechargeFragment(); } }

    public final MeFragment fragment;
    public final int kind;
}
