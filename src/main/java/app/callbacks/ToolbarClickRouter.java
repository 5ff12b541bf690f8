/*
 * Dispatches view clicks to six targets: each constructor stores its target with a kind from 0 to
 * 5, and onClick casts the target back and hands the clicked view to the matching handler. Every
 * case forwards the view; kind 0 calls clickNavItem on the activity itself, while the rest call
 * static handlers that take the target as their first argument.
 */
package app.callbacks;

import android.view.View;

import net.zenratix.vax.activity.FilePickerActivity;
import net.zenratix.vax.activity.MainActivity;
import net.zenratix.vax.activity.MediaPlayActivity;
import net.zenratix.vax.dialog.FolderChooseDialog;
import net.zenratix.vax.dialog.PrivacyDialog;
import net.zenratix.vax.fragment.UpdatePhoneFragment;

public final class ToolbarClickRouter implements View.OnClickListener {
    // Chooses which target's handler receives the click
    public final int kind;
    /**
     * Never changes after construction, so the type restored in onClick is fixed for the router's
     * lifetime.
     */
    public final Object target;

    public ToolbarClickRouter(FilePickerActivity target) {
        this.kind = 0;
        this.target = target;
    }

    public ToolbarClickRouter(MainActivity target) {
        this.kind = 1;
        this.target = target;
    }

    public ToolbarClickRouter(MediaPlayActivity target) {
        this.kind = 2;
        this.target = target;
    }

    public ToolbarClickRouter(FolderChooseDialog target) {
        this.kind = 3;
        this.target = target;
    }

    public ToolbarClickRouter(PrivacyDialog target) {
        this.kind = 4;
        this.target = target;
    }

    public ToolbarClickRouter(UpdatePhoneFragment target) {
        this.kind = 5;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((FilePickerActivity) this.target).clickNavItem(view);
                return;
            case 1:
                MainActivity.onSecondTabClicked((MainActivity) this.target, view);
                return;
            case 2:
                MediaPlayActivity.onChooseMediaClicked((MediaPlayActivity) this.target, view);
                return;
            case 3:
                FolderChooseDialog.bindChooseClick((FolderChooseDialog) this.target, view);
                return;
            case 4:
                PrivacyDialog.bindAgree((PrivacyDialog) this.target, view);
                return;
            // Reached only by kind 5; a new target type needs its own case, otherwise its click
            // would be cast to UpdatePhoneFragment.
            default:
                UpdatePhoneFragment.onGetCodeClick((UpdatePhoneFragment) this.target, view);
                return;
        }
    }
}
