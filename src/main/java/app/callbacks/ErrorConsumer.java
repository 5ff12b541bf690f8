/*
 * Routes RxJava error callbacks by kind, either to the file picker's error handler or to the
 * download screen's.
 */
package app.callbacks;

import io.reactivex.rxjava3.functions.Consumer;

import net.zenratix.vax.activity.FilePickerActivity;
import net.zenratix.vax.fragment.DownloadFragment;

public final class ErrorConsumer implements Consumer<Object> {
  /**
   * Shared instances for the two kinds.
   */
  public static final ErrorConsumer FILE_ERROR_HANDLER = new ErrorConsumer(0);
  public static final ErrorConsumer DOWNLOAD_ERROR_HANDLER = new ErrorConsumer(1);

  public final int kind;

  public ErrorConsumer(int kind) {
    this.kind = kind;
  }

  @Override
  public void accept(Object throwable) {
    switch (kind) {
      case 0:
        FilePickerActivity.ignoreError((Throwable) throwable);
        return;
      case 1:
      // Every kind other than 0 goes to the download handler.
      default:
        DownloadFragment.onRequestError((Throwable) throwable);
        return;
    }
  }
}
