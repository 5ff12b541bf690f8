package routers;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import app.support.DownloadStatusListener;
import net.zenratix.vax.ffmpeg.FFmpegExecutor;
import net.zenratix.vax.fragment.FindFragment;

/**
 * onStatus fits kind 0 (compress result for an output path), onLoadMore fits kind 1 (FindFragment).
 * Each method casts target to its own kind's type.
 */
public final class TargetRouter implements DownloadStatusListener, OnLoadMoreListener {
    // Chooses which target's handler receives the callback
    public final int kind;
    public final Object target;

    public TargetRouter(String target) {
        this.kind = 0;
        this.target = target;
    }

    public TargetRouter(FindFragment target) {
        this.kind = 1;
        this.target = target;
    }

    @Override
    public void onStatus(Object value) {
        FFmpegExecutor.onCompressResult((String) this.target, value);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        FindFragment.postLoadMoreTask((FindFragment) this.target, refreshLayout);
    }
}
