/*
 * Turns one View.OnClickListener class into eleven different click handlers. Each constructor
 * takes one activity, dialog or fragment type, stores it as target and fixes kind to a distinct
 * number from 0 to 10. When the view is clicked, onClick switches on kind, casts target back to
 * the type its constructor took and calls that type's handler. Both fields are final and set only
 * in the constructors, so the type each case casts to matches the object its constructor stored.
 */
package app.callbacks;

import android.view.View;

import net.zenratix.vax.activity.AgreementActivity;
import net.zenratix.vax.activity.FilePickerActivity;
import net.zenratix.vax.activity.MainActivity;
import net.zenratix.vax.activity.MediaPlayActivity;
import net.zenratix.vax.dialog.LoginDialog;
import net.zenratix.vax.dialog.PrivacyDialog;
import net.zenratix.vax.fragment.DownloadFragment;
import net.zenratix.vax.fragment.HomeFragment;
import net.zenratix.vax.fragment.MeFragment;
import net.zenratix.vax.fragment.RechargeFragment;
import net.zenratix.vax.fragment.WatermarkFragment;

public final class ActionClickRouter implements View.OnClickListener {
    // Chooses which target's handler receives the click
    public final int kind;
    /**
     * Held as Object so one field can carry any of the eleven target types; the constructors do
     * not check it for null.
     */
    public final Object target;

    public ActionClickRouter(AgreementActivity target) {
        this.kind = 0;
        this.target = target;
    }

    public ActionClickRouter(FilePickerActivity target) {
        this.kind = 1;
        this.target = target;
    }

    public ActionClickRouter(MainActivity target) {
        this.kind = 2;
        this.target = target;
    }

    public ActionClickRouter(MediaPlayActivity target) {
        this.kind = 3;
        this.target = target;
    }

    public ActionClickRouter(LoginDialog target) {
        this.kind = 4;
        this.target = target;
    }

    public ActionClickRouter(PrivacyDialog target) {
        this.kind = 5;
        this.target = target;
    }

    public ActionClickRouter(DownloadFragment target) {
        this.kind = 6;
        this.target = target;
    }

    public ActionClickRouter(HomeFragment target) {
        this.kind = 7;
        this.target = target;
    }

    public ActionClickRouter(MeFragment target) {
        this.kind = 8;
        this.target = target;
    }

    public ActionClickRouter(RechargeFragment target) {
        this.kind = 9;
        this.target = target;
    }

    public ActionClickRouter(WatermarkFragment target) {
        this.kind = 10;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each case hands the click to the stored target's handler.
        switch (this.kind) {
            // Kind 0 finishes the AgreementActivity and does not pass the clicked view on.
            case 0:
                ((AgreementActivity) this.target).finish();
                return;
            case 1:
                ((FilePickerActivity) this.target).clickNavItem(view);
                return;
            case 2:
                // Handlers like this one are static and take the target as their first argument,
                // while cases such as 0 and 1 call a method on the target itself.
                MainActivity.onThirdTabClicked((MainActivity) this.target, view);
                return;
            case 3:
                MediaPlayActivity.onShareClicked((MediaPlayActivity) this.target, view);
                return;
            case 4:
                LoginDialog.bindPhoneLogin((LoginDialog) this.target, view);
                return;
            case 5:
                PrivacyDialog.bindNoAgree((PrivacyDialog) this.target, view);
                return;
            case 6:
                DownloadFragment.onSubmitClick((DownloadFragment) this.target, view);
                return;
            case 7:
                ((HomeFragment) this.target).openWebExtractPage(view);
                return;
            // Like kind 0, kind 8 drops the clicked view and calls a no-argument method on
            // MeFragment.
            case 8:
                ((MeFragment) this.target).viewAgreementService();
                return;
            case 9:
                ((RechargeFragment) this.target).confirmRecharge(view);
                return;
            // Only kind 10 reaches the default, since no constructor sets a value above 10; a new
            // target type needs its own case before this one, or its click would be cast to
            // WatermarkFragment.
            default:
                WatermarkFragment.onPickVideoClick((WatermarkFragment) this.target, view);
                return;
        }
    }
}
