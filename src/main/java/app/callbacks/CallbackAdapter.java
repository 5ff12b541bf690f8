/*
 * Adapts the folder-chooser, status and refresh-listener callbacks to one stored target. Each
 * callback casts that target to the single type it expects. An instance must therefore be built
 * with the constructor whose type matches the callback that will fire, or the cast fails.
 */
package app.callbacks;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;

import net.zenratix.vax.activity.FilePickerActivity;
import net.zenratix.vax.dialog.FolderChooseDialog;
import net.zenratix.vax.fragment.MeFragment;
import net.zenratix.vax.fragment.TaskFragment;
import picker.PickerDialog;
import app.support.DownloadStatusListener;

public final class CallbackAdapter implements FolderChooseDialog.ChooseListener, DownloadStatusListener, OnRefreshListener, PickerDialog.PickerListener {
  /**
   * Holds whichever owner was passed in, with no record of which constructor was used.
   */
  public final Object target;

  public CallbackAdapter(FilePickerActivity owner) {
    target = owner;
  }

  public CallbackAdapter(MeFragment fragment) {
    target = fragment;
  }

  public CallbackAdapter(TaskFragment fragment) {
    target = fragment;
  }

  public CallbackAdapter(PickerDialog dialog) {
    target = dialog;
  }

  /**
   * The event is passed through unchanged to start the account-destroy task.
   */
  @Override
  public void onStatus(Object event) {
    ((MeFragment) target).startAccountDestroyTask(event);
  }

  /**
   * Hands the layout on so the fragment can schedule its own refresh.
   */
  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    ((TaskFragment) target).refreshLater(refreshLayout);
  }

  @Override
  public void onChoose(File folder) {
    ((FilePickerActivity) target).onFolderChosen(folder);
  }
}
