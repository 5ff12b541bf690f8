/*
 * Adapts six targets to three callback interfaces at once: a recycler item click, a material
 * dialog button press and a status value. Each constructor sets kind from 0 to 5, and each
 * callback method dispatches by kind, casting the item to File or ArticleDTO as the target's
 * handler expects. Each method covers only some kinds, so which callback a given instance can
 * serve depends on its kind.
 */
package app.callbacks;

import android.view.View;

import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.io.File;

import net.zenratix.vax.activity.FilePickerActivity;
import net.zenratix.vax.activity.TetrisActivity;
import net.zenratix.vax.dialog.FolderChooseDialog;
import net.zenratix.vax.fragment.DownloadFragment;
import net.zenratix.vax.fragment.FindFragment;
import net.zenratix.vax.fragment.HomeFragment;
import net.zenratix.vax.provider.dto.ArticleDTO;

import app.support.DownloadStatusListener;

public final class ItemCallbackRouter implements RecyclerViewHolder.OnItemClickListener, MaterialDialog.SingleButtonCallback, DownloadStatusListener {
    // Chooses which target's handler receives the callback
    public final int kind;
    public final Object target;

    public ItemCallbackRouter(FilePickerActivity target) {
        this.kind = 0;
        this.target = target;
    }

    public ItemCallbackRouter(TetrisActivity target) {
        this.kind = 1;
        this.target = target;
    }

    public ItemCallbackRouter(FolderChooseDialog target) {
        this.kind = 2;
        this.target = target;
    }

    public ItemCallbackRouter(DownloadFragment target) {
        this.kind = 3;
        this.target = target;
    }

    public ItemCallbackRouter(FindFragment target) {
        this.kind = 4;
        this.target = target;
    }

    /**
     * Kind 5 holds a String, not a fragment; onStatus passes it as the first argument of
     * HomeFragment.handleAudioSaved.
     */
    public ItemCallbackRouter(String target) {
        this.kind = 5;
        this.target = target;
    }

    @Override
    public void onStatus(Object value) {
        // Kind 3 forwards the status to DownloadFragment.requestStoragePermission; every other
        // kind falls to the default.
        switch (this.kind) {
            case 3:
                DownloadFragment.requestStoragePermission((DownloadFragment) this.target, value);
                return;
            default:
                HomeFragment.handleAudioSaved((String) this.target, value);
                return;
        }
    }

    /**
     * Casts target to TetrisActivity without checking kind, so only a kind 1 instance fits this
     * button callback.
     */
    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        TetrisActivity.onUnablePlayConfirmed((TetrisActivity) this.target, dialog, action);
    }

    @Override
    public void onItemClick(View itemView, Object item, int position) {
        switch (this.kind) {
            // Kinds 0 and 2 take the item as a File and the default (kind 4) as an ArticleDTO; the
            // casts are unchecked, so the adapter's data type must match the target.
            case 0:
                ((FilePickerActivity) this.target).onClickFileItem(itemView, (File) item, position);
                return;
            case 2:
                FolderChooseDialog.bindItemClick((FolderChooseDialog) this.target, itemView, (File) item, position);
                return;
            default:
                FindFragment.onItemClick((FindFragment) this.target, itemView, (ArticleDTO) item, position);
                return;
        }
    }
}
