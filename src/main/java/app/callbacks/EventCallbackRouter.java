/*
 * Lets one object serve as either a pull-to-refresh OnRefreshListener or a DownloadStatusListener
 * for five targets, choosing the handler by the kind set in its constructor. A refresh request
 * carries the RefreshLayout and a status carries one Object value; each is passed on unchanged
 * together with the stored target.
 */
package app.callbacks;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import net.zenratix.vax.activity.FilePickerActivity;
import net.zenratix.vax.activity.LaunchActivity;
import net.zenratix.vax.ffmpeg.FFmpegExecutor;
import net.zenratix.vax.fragment.FindFragment;
import net.zenratix.vax.fragment.WatermarkFragment;

import app.support.DownloadStatusListener;

/**
 * onRefresh fits kinds 0 and 3, and onStatus fits kinds 1, 2 and 4. Each method sends any other kind
 * to its default cast.
 */
public final class EventCallbackRouter implements OnRefreshListener, DownloadStatusListener {
    // Chooses which target's handler receives the callback
    public final int kind;
    public final Object target;

    public EventCallbackRouter(FilePickerActivity target) {
        this.kind = 0;
        this.target = target;
    }

    public EventCallbackRouter(LaunchActivity target) {
        this.kind = 1;
        this.target = target;
    }

    /**
     * Kind 2 stores a plain String rather than a UI object; onStatus passes it as the first
     * argument to FFmpegExecutor.onEraseWatermarkResult.
     */
    public EventCallbackRouter(String target) {
        this.kind = 2;
        this.target = target;
    }

    public EventCallbackRouter(FindFragment target) {
        this.kind = 3;
        this.target = target;
    }

    public EventCallbackRouter(WatermarkFragment target) {
        this.kind = 4;
        this.target = target;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        switch (this.kind) {
            // Only kind 0 gets an explicit case; kind 3 relies on the default branch to reach
            // FindFragment.postRefreshTask.
            case 0:
                ((FilePickerActivity) this.target).onRefreshRequest(refreshLayout);
                return;
            default:
                FindFragment.postRefreshTask((FindFragment) this.target, refreshLayout);
                return;
        }
    }

    @Override
    public void onStatus(Object value) {
        // There is no case for kind 4 because the default already casts to WatermarkFragment and
        // hands the value to onEraseFinished.
        switch (this.kind) {
            case 1:
                ((LaunchActivity) this.target).onSplashCheckDone(value);
                return;
            case 2:
                FFmpegExecutor.onEraseWatermarkResult((String) this.target, value);
                return;
            default:
                WatermarkFragment.onEraseFinished((WatermarkFragment) this.target, value);
                return;
        }
    }
}
