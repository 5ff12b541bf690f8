/*
 * Shows the service and privacy agreement prompt, with links to read each text and buttons to
 * agree or decline. All four actions go through LaunchActivity.instance, so that static must refer
 * to a live activity while the dialog is shown. Agreeing stores the "agreement" preference as true
 * and continues with gotoMain. Declining finishes the launch activity and stores nothing.
 */
package net.zenratix.vax.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.callbacks.ActionClickRouter;
import app.callbacks.ArticleClickRouter;
import app.callbacks.PickerClickRouter;
import app.callbacks.ToolbarClickRouter;

import net.zenratix.vax.R;
import net.zenratix.vax.activity.AgreementActivity;
import net.zenratix.vax.activity.LaunchActivity;

import prefs.PreferenceStore;

/**
 * 服务协议对话框
 */
public class PrivacyDialog extends Dialog {
    public PrivacyDialog(Context context) {
        super(context, R.style.Dialog);
    }

    private void initView() {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_privacy, null);
        this.setContentView(view);

        // Each view gets its own router; the static bind methods below are the public entry points
        // to the matching private handlers.
        view.findViewById(R.id.service).setOnClickListener(new ArticleClickRouter(this));
        view.findViewById(R.id.privacy).setOnClickListener(new PickerClickRouter(this));
        view.findViewById(R.id.yes).setOnClickListener(new ToolbarClickRouter(this));
        view.findViewById(R.id.no).setOnClickListener(new ActionClickRouter(this));

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Resources resources = this.getContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // The width is 80% of the screen, for example 864 pixels on a 1080-pixel-wide screen; the
        // height is left unchanged.
        lp.width = (int) (dm.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }


    private void viewService() {
        // Opens the agreement page with the extra "agreement" set to 1 for the service terms;
        // viewPrivacy passes 2 for the privacy text.
        Intent intent = new Intent(LaunchActivity.instance, AgreementActivity.class);
        intent.putExtra("agreement", 1);
        LaunchActivity.instance.startActivity(intent);
    }

    private void viewPrivacy() {
        Intent intent = new Intent(LaunchActivity.instance, AgreementActivity.class);
        intent.putExtra("agreement", 2);
        LaunchActivity.instance.startActivity(intent);
    }

    private void agreePrivacy() {
        this.dismiss();
        // The flag is written before gotoMain, so it is already stored when the main flow starts.
        PreferenceStore.putBoolean("agreement", true);
        LaunchActivity.instance.gotoMain();
    }

    private void noAgreePrivacy() {
        this.dismiss();
        // Declining writes no preference and finishes the launch activity.
        LaunchActivity.instance.finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initView();
    }

    /**
     * Static entry points that forward each click to its private handler; the view argument is not
     * passed on.
     */
    public static void bindNoAgree(PrivacyDialog dialog, View view) {
        dialog.noAgreePrivacy();
    }

    public static void bindViewPrivacy(PrivacyDialog dialog, View view) {
        dialog.viewPrivacy();
    }

    public static void bindViewService(PrivacyDialog dialog, View view) {
        dialog.viewService();
    }

    public static void bindAgree(PrivacyDialog dialog, View view) {
        dialog.agreePrivacy();
    }
}
