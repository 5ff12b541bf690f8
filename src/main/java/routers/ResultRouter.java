package routers;

import app.support.DownloadStatusListener;
import net.zenratix.vax.ffmpeg.FFmpegExecutor;

/**
 * Routes an ffmpeg success flag with the caller's listener and output path. Kind 0 is the audio
 * extraction, any other kind the frame grab.
 */
public final class ResultRouter implements DownloadStatusListener {
    // Chooses which result handler receives the flag
    public final int kind;
    public final DownloadStatusListener callback;
    public final String path;

    public ResultRouter(DownloadStatusListener callback, String path, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.path = path;
    }

    @Override
    public void onStatus(Object success) {
        switch (this.kind) {
            case 0:
                FFmpegExecutor.onExtractAudioResult(this.callback, this.path, success);
                return;
            default:
                FFmpegExecutor.onCutScreenResult(this.callback, this.path, success);
                return;
        }
    }
}
