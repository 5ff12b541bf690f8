/*
 * Lets the user browse non-hidden subfolders, starting at the external storage root, and pick one.
 * onCreate builds the view, sizes the window and lists the root. Tapping an item moves into that
 * folder, and the return button moves to the parent but not above the root. Choosing hands the
 * current folder to the listener and closes the dialog. choosePath is the state every handler
 * reads or updates, and refresh lists its children again after each change.
 */
package net.zenratix.vax.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ArticleClickRouter;
import app.callbacks.ItemCallbackRouter;
import app.callbacks.PickerClickRouter;
import app.callbacks.ToolbarClickRouter;

import java.io.File;
import java.util.Arrays;

import text.StringUtils;

import net.zenratix.vax.R;
import net.zenratix.vax.adapter.FolderListAdapter;
import net.zenratix.vax.util.ToastUtils;

/**
 * 文件夹选择器对话框
 */
public class FolderChooseDialog extends Dialog {
    /**
     * Optional; when it is null, choosing only closes the dialog.
     */
    private ChooseListener chooseListener;
    /**
     * Folder shown now and returned on choose; set to the root in initView and changed by item
     * taps and the return button.
     */
    private String choosePath;
    /**
     * Upper limit for returnFolder, matched by exact path text.
     */
    private String rootPath;
    private TextView choosePathView;
    private FolderListAdapter folderListAdapter;

    public FolderChooseDialog(Context context) {
        super(context, R.style.Dialog);
    }

    private void initView() {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_folder, null);
        this.setContentView(view);
        this.choosePathView = view.findViewById(R.id.chooseFilePath);

        this.folderListAdapter = new FolderListAdapter(this.getContext());
        this.folderListAdapter.setOnItemClickListener(new ItemCallbackRouter(this));
        RecyclerView folderListView = view.findViewById(R.id.folderListView);
        folderListView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        folderListView.setAdapter(this.folderListAdapter);

        // Each button gets its own router; the static bind methods below are the entry points that
        // reach the private handlers.
        view.findViewById(R.id.cancelFolder).setOnClickListener(new ArticleClickRouter(this));
        view.findViewById(R.id.returnFolder).setOnClickListener(new PickerClickRouter(this));
        view.findViewById(R.id.chooseFolder).setOnClickListener(new ToolbarClickRouter(this));

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Resources resources = this.getContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // The window takes 90% of the screen width and 65% of its height; on a 1080x2340 screen
        // that is 972x1521 pixels, with the cast truncating any fraction.
        lp.width = (int) (dm.widthPixels * 0.9);
        lp.height = (int) (dm.heightPixels * 0.65);
        dialogWindow.setAttributes(lp);
        // Both start at the external storage path, so the first list shows that folder's
        // subfolders.
        choosePath = rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        refresh();
    }

    private void onClickFolderItem(View view, File file, int position) {
        // Items whose path is null are ignored and the current folder stays.
        if (file.getPath() == null) {
            return;
        }
        choosePath = file.getPath();
        this.choosePathView.setText(choosePath);
        // Marks the tapped row; refresh then replaces the list with the new folder's children.
        this.folderListAdapter.selected(position);
        refresh();
    }

    /**
     * Does nothing when choosePath is empty or no longer exists, which leaves the previous list
     * and path label as they are.
     */
    private void refresh() {
        if (StringUtils.isEmpty(choosePath)) {
            return;
        }
        File file = new File(choosePath);
        if (file.exists()) {
            // 只列出非隐藏的子文件夹，按名称忽略大小写排序
            File[] files = file.listFiles(pathname -> pathname.isDirectory() && !pathname.getName().startsWith("."));
            // listFiles returns null when the folder cannot be read; an empty array shows an empty
            // list instead of failing in the sort.
            if (files == null) {
                files = new File[0];
            }
            // Names are compared in lower case, so "Apple" sorts before "banana" even though
            // uppercase letters sort first in plain order.
            Arrays.sort(files, (file1, file2) -> file1.getName().toLowerCase().compareTo(file2.getName().toLowerCase()));
            folderListAdapter.refresh(files);
            choosePathView.setText(choosePath);
        }
    }

    private void cancelFolder() {
        this.dismiss();
    }

    private void chooseFolder() {
        // Nothing is reported when no listener is set or the path is empty, but the dialog still
        // closes.
        if (this.chooseListener != null && StringUtils.isNotEmpty(this.choosePath)) {
            this.chooseListener.onChoose(new File(this.choosePath));
        }
        this.dismiss();
    }

    private void returnFolder() {
        // At the root a toast is shown and choosePath is left unchanged.
        if (choosePath.equals(rootPath)) {
            ToastUtils.toast("当前已是根目录");
            return;
        }
        File file = new File(choosePath);
        // If the folder has vanished or has no parent, nothing changes and no message is shown.
        if (file.exists() && file.getParentFile() != null) {
            choosePath = file.getParentFile().getPath();
            refresh();
        }
    }

    public void setChooseListener(ChooseListener listener) {
        this.chooseListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Forwards a row click to the private handler that moves into the tapped folder.
     */
    public static void bindItemClick(FolderChooseDialog dialog, View view, File folder, int position) {
        dialog.onClickFolderItem(view, folder, position);
    }

    public static void bindCancelClick(FolderChooseDialog dialog, View view) {
        dialog.cancelFolder();
    }

    public static void bindChooseClick(FolderChooseDialog dialog, View view) {
        dialog.chooseFolder();
    }

    public static void bindReturnClick(FolderChooseDialog dialog, View view) {
        dialog.returnFolder();
    }

    public interface ChooseListener {
        void onChoose(File folder);
    }
}
