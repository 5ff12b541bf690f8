/*
 * Dispatches view clicks to six targets by the kind each constructor sets, from 0 to 5. Kinds 0
 * and 1 finish their activity and kind 4 calls a no-argument MeFragment method, so these three
 * ignore the clicked view. The LoginDialog, UpgradeDialog and WatermarkFragment cases pass the
 * view, with the target, to static handlers.
 */
package app.callbacks;

import android.view.View;

import net.zenratix.vax.activity.ArticleActivity;
import net.zenratix.vax.activity.FilePickerActivity;
import net.zenratix.vax.dialog.LoginDialog;
import net.zenratix.vax.dialog.UpgradeDialog;
import net.zenratix.vax.fragment.MeFragment;
import net.zenratix.vax.fragment.WatermarkFragment;

public final class UpgradeClickRouter implements View.OnClickListener {
    // Chooses which target's handler receives the click
    public final int kind;
    public final Object target;

    public UpgradeClickRouter(ArticleActivity target) {
        this.kind = 0;
        this.target = target;
    }

    public UpgradeClickRouter(FilePickerActivity target) {
        this.kind = 1;
        this.target = target;
    }

    public UpgradeClickRouter(LoginDialog target) {
        this.kind = 2;
        this.target = target;
    }

    public UpgradeClickRouter(UpgradeDialog target) {
        this.kind = 3;
        this.target = target;
    }

    public UpgradeClickRouter(MeFragment target) {
        this.kind = 4;
        this.target = target;
    }

    public UpgradeClickRouter(WatermarkFragment target) {
        this.kind = 5;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Kinds 0 and 1 end the activity that holds the button; the router still keeps its
            // final reference to that activity afterwards.
            case 0:
                ((ArticleActivity) this.target).finish();
                return;
            case 1:
                ((FilePickerActivity) this.target).finish();
                return;
            case 2:
                LoginDialog.bindWeixinLogin((LoginDialog) this.target, view);
                return;
            case 3:
                UpgradeDialog.bindUpgradeClick((UpgradeDialog) this.target, view);
                return;
            case 4:
                ((MeFragment) this.target).viewAgreementPrivacy();
                return;
            // Only kind 5 reaches the default, matching the WatermarkFragment constructor.
            default:
                WatermarkFragment.onEraseClick((WatermarkFragment) this.target, view);
                return;
        }
    }
}
