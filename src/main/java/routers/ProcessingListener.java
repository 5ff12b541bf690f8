package routers;

import app.support.DownloadStatusListener;
import net.zenratix.vax.ffmpeg.FFmpegExecutor;

/**
 * One shared instance: cancelling the ffmpeg processing dialog stops the running command.
 */
public final class ProcessingListener implements DownloadStatusListener {
    public static final ProcessingListener DEFAULT = new ProcessingListener();

    @Override
    public void onStatus(Object value) {
        FFmpegExecutor.doCancel(value);
    }
}
