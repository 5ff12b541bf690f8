/*
 * Routes view clicks to nine targets, with each constructor fixing a kind from 0 to 8 and onClick
 * casting the stored target back before calling its handler. It covers the same five target types
 * as ToolbarClickRouter's first five kinds, reaching the same clickNavItem for FilePickerActivity
 * but different handlers for the other four: MainActivity gets its first-tab handler here and its
 * second-tab handler there, for example.
 */
package app.callbacks;

import android.view.View;

import net.zenratix.vax.activity.FilePickerActivity;
import net.zenratix.vax.activity.MainActivity;
import net.zenratix.vax.activity.MediaPlayActivity;
import net.zenratix.vax.dialog.FolderChooseDialog;
import net.zenratix.vax.dialog.PrivacyDialog;
import net.zenratix.vax.fragment.ExtractResultFragment;
import net.zenratix.vax.fragment.LoginFragment;
import net.zenratix.vax.fragment.MeFragment;
import net.zenratix.vax.fragment.UpdatePhoneFragment;

public final class PickerClickRouter implements View.OnClickListener {
    // Chooses which target's handler receives the click
    public final int kind;
    /**
     * Held as Object so the one field can carry any of the nine target types; the switch in
     * onClick restores the type.
     */
    public final Object target;

    public PickerClickRouter(FilePickerActivity target) {
        this.kind = 0;
        this.target = target;
    }

    public PickerClickRouter(MainActivity target) {
        this.kind = 1;
        this.target = target;
    }

    public PickerClickRouter(MediaPlayActivity target) {
        this.kind = 2;
        this.target = target;
    }

    public PickerClickRouter(FolderChooseDialog target) {
        this.kind = 3;
        this.target = target;
    }

    public PickerClickRouter(PrivacyDialog target) {
        this.kind = 4;
        this.target = target;
    }

    public PickerClickRouter(ExtractResultFragment target) {
        this.kind = 5;
        this.target = target;
    }

    public PickerClickRouter(LoginFragment target) {
        this.kind = 6;
        this.target = target;
    }

    public PickerClickRouter(MeFragment target) {
        this.kind = 7;
        this.target = target;
    }

    public PickerClickRouter(UpdatePhoneFragment target) {
        this.kind = 8;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((FilePickerActivity) this.target).clickNavItem(view);
                return;
            case 1:
                MainActivity.onFirstTabClicked((MainActivity) this.target, view);
                return;
            case 2:
                MediaPlayActivity.onBackClicked((MediaPlayActivity) this.target, view);
                return;
            case 3:
                FolderChooseDialog.bindReturnClick((FolderChooseDialog) this.target, view);
                return;
            case 4:
                PrivacyDialog.bindViewPrivacy((PrivacyDialog) this.target, view);
                return;
            case 5:
                ExtractResultFragment.onCopyClick((ExtractResultFragment) this.target, view);
                return;
            case 6:
                ((LoginFragment) this.target).handleLoginClick(view);
                return;
            // Kind 7 drops the clicked view; with kinds 0 and 6 it is one of the three cases that
            // call an instance method on the target.
            case 7:
                ((MeFragment) this.target).logout();
                return;
            // Only kind 8 reaches the default, since no constructor sets a higher value.
            default:
                UpdatePhoneFragment.onUpdatePhoneClick((UpdatePhoneFragment) this.target, view);
                return;
        }
    }
}
