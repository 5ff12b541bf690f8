/*
 * Runnable that passes a phone number and code either to login, for kind 0, or to the remote phone
 * update, for any other kind.
 */
package app.task;

import net.zenratix.vax.fragment.LoginFragment;
import net.zenratix.vax.fragment.UpdatePhoneFragment;

public final class CredentialTask implements Runnable
{
    /**
     * kind is not checked, so any value other than 0 selects the phone update.
     */
    public CredentialTask(String phone, String code, int kind) { this.kind = kind; this.phone = phone; this.code = code; }

    @Override
    public final void run()
    { switch (this.kind) { case 0: LoginFragment.performLogin(this.phone, this.code); return; default: UpdatePhoneFragment.updatePhoneRemote(this.phone, this.code); } }

    public final String phone;
    public final int kind;
    public final String code;
}
