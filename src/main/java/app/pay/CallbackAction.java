/*
 * Packs five different download-status handlers into one listener object, so callers can pass a
 * single type wherever a DownloadStatusListener is expected. A constructor stores a kind code, a
 * target and an argument as plain Objects. onStatus later switches on that code, casts both fields
 * back and forwards the status. No field changes after construction, so an instance always routes
 * to the same handler.
 */
package app.pay;

import android.app.Activity;

import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import app.support.DownloadStatusListener;
import app.support.PaymentTask;
import net.zenratix.vax.adapter.TaskListAdapter;
import net.zenratix.vax.dialog.UpgradeDialog;
import net.zenratix.vax.fragment.HomeFragment;
import net.zenratix.vax.provider.dto.TranscribeDTO;
import net.zenratix.vax.util.ExecutorUtils;

import model.HomeData;

/**
 * One DownloadStatusListener that serves five callbacks. kind picks the handler that
 * receives target, argument and the status. Each constructor fixes kind together with the types
 * that onStatus casts back, so a new constructor and its case must share one number.
 */
public final class CallbackAction implements DownloadStatusListener {
    /**
     * Fixed by the constructor that was called: 0 for the adapter, 1 for the upgrade dialog, 2 for
     * the home fragment, 3 for the flag and text, 4 for the payment. onStatus decides on this
     * field alone.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public CallbackAction(TaskListAdapter adapter, TranscribeDTO dto) {
        this.kind = 0;
        this.target = adapter;
        this.argument = dto;
    }

    public CallbackAction(UpgradeDialog dialog, MaterialDialog materialDialog) {
        this.kind = 1;
        this.target = dialog;
        this.argument = materialDialog;
    }

    public CallbackAction(HomeFragment fragment, HomeData data) {
        this.kind = 2;
        this.target = fragment;
        this.argument = data;
    }

    public CallbackAction(AtomicBoolean flag, String text) {
        this.kind = 3;
        this.target = flag;
        this.argument = text;
    }

    public CallbackAction(Integer payMoney, Activity activity) {
        this.kind = 4;
        this.target = payMoney;
        this.argument = activity;
    }

    @Override
    public void onStatus(Object status) {
        // A mismatched cast would throw ClassCastException here. That cannot happen while each
        // kind is assigned only by the constructor whose parameter types its case casts back to.
        switch (kind) {
            case 0:
                ((TaskListAdapter) target).executeAction((TranscribeDTO) argument, status);
                break;
            case 1:
                UpgradeDialog.onDownloadResult((UpgradeDialog) target, (MaterialDialog) argument, status);
                break;
            case 2:
                ((HomeFragment) target).handleTranscribeResult((HomeData) argument, status);
                break;
            case 3:
                HomeFragment.handleExtractAudioResult((AtomicBoolean) target, (String) argument, status);
                break;
            case 4:
                // Unlike the other cases, status is not passed on; a new PaymentTask built from
                // the amount and the activity is handed to ExecutorUtils.execute.
                ExecutorUtils.execute(new PaymentTask((Integer) target, (Activity) argument));
                break;
            // The constructors only assign 0 to 4, so any other code would land here and do
            // nothing.
            default:
                break;
        }
    }
}
