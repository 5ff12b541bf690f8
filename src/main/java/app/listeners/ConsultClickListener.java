package app.listeners;

import android.view.View;

import net.zenratix.vax.dialog.UpgradeDialog;

/**
 * One shared instance routes the upgrade dialog's consult click.
 */
public final class ConsultClickListener implements View.OnClickListener {
    public static final ConsultClickListener INSTANCE = new ConsultClickListener();

    @Override
    public void onClick(View view) {
        UpgradeDialog.onConsultClick(view);
    }
}
