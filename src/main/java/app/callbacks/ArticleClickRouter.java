/*
 * Routes view clicks to one of seven targets: each constructor records a target and a kind from 0
 * to 6, and onClick casts the target back by kind and calls its handler. Kind 1 forwards to
 * FilePickerActivity.clickNavItem, as the FilePickerActivity case of each click router in this
 * package does, so that navigation click reaches the same method whichever router wraps the
 * activity.
 */
package app.callbacks;

import android.view.View;

import net.zenratix.vax.activity.ArticleActivity;
import net.zenratix.vax.activity.FilePickerActivity;
import net.zenratix.vax.activity.TetrisActivity;
import net.zenratix.vax.dialog.FolderChooseDialog;
import net.zenratix.vax.dialog.PrivacyDialog;
import net.zenratix.vax.fragment.LoginFragment;
import net.zenratix.vax.fragment.MeFragment;

public final class ArticleClickRouter implements View.OnClickListener {
    // Chooses which target's handler receives the click
    public final int kind;
    /**
     * Set once in a constructor; its runtime type always matches the type the switch in onClick
     * casts to for this kind.
     */
    public final Object target;

    public ArticleClickRouter(ArticleActivity target) {
        this.kind = 0;
        this.target = target;
    }

    public ArticleClickRouter(FilePickerActivity target) {
        this.kind = 1;
        this.target = target;
    }

    public ArticleClickRouter(TetrisActivity target) {
        this.kind = 2;
        this.target = target;
    }

    public ArticleClickRouter(FolderChooseDialog target) {
        this.kind = 3;
        this.target = target;
    }

    public ArticleClickRouter(PrivacyDialog target) {
        this.kind = 4;
        this.target = target;
    }

    public ArticleClickRouter(LoginFragment target) {
        this.kind = 5;
        this.target = target;
    }

    public ArticleClickRouter(MeFragment target) {
        this.kind = 6;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Cases 0 and 6 drop the clicked view; every other case forwards it.
        switch (this.kind) {
            case 0:
                ((ArticleActivity) this.target).doShareTimeline();
                return;
            case 1:
                ((FilePickerActivity) this.target).clickNavItem(view);
                return;
            case 2:
                TetrisActivity.onBackClicked((TetrisActivity) this.target, view);
                return;
            case 3:
                FolderChooseDialog.bindCancelClick((FolderChooseDialog) this.target, view);
                return;
            case 4:
                PrivacyDialog.bindViewService((PrivacyDialog) this.target, view);
                return;
            case 5:
                ((LoginFragment) this.target).handleGetCodeClick(view);
                return;
            // Only kind 6 reaches the default, as no constructor sets a higher value; a new target
            // type must get its own case before this one.
            default:
                ((MeFragment) this.target).destroyAccount();
                return;
        }
    }
}
