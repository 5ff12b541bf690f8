package app.task;

import net.zenratix.vax.fragment.LoginFragment;
import net.zenratix.vax.fragment.UpdatePhoneFragment;

public final class CredentialTask implements Runnable
{
    public CredentialTask(String s, String e, int i) { this.kind = i; this.account = s; this.password = e; }

    @Override
    public final void run()
    { switch (this.kind) { case 0: LoginFragment.performLogin(this.account, this.password); return; default: UpdatePhoneFragment.updatePhoneRemote(this.account, this.password); } }

    public final String account;
    public final int kind;
    public final String password;
}
