// Stand-in for RxFFmpeg's io.microshow.rxffmpeg.player.RxFFmpegPlayerView: a plain view that keeps
// the player settings and the played path and state; it renders no video.
package io.microshow.rxffmpeg.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RxFFmpegPlayerView extends FrameLayout {
    public enum PlayerCoreType {
        PCT_SYSTEM_MEDIA_PLAYER
    }

    private PlayerCoreType mPlayerCoreType;
    private RxFFmpegPlayerControllerImpl mController;
    private MeasureHelper.FitModel mFitModel;
    private int mVolume;
    private boolean mTextureViewEnabledTouch;
    private String mPath;
    private boolean mLooping;
    private boolean mPlaying;

    public RxFFmpegPlayerView(Context context) {
        super(context);
    }

    public RxFFmpegPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void switchPlayerCore(PlayerCoreType playerCoreType) {
        mPlayerCoreType = playerCoreType;
    }

    /**
     * The controller is only stored, not added as a child view as the library does, so no controls
     * show.
     */
    public void setController(RxFFmpegPlayerControllerImpl controller, MeasureHelper.FitModel fitModel) {
        mController = controller;
        mFitModel = fitModel;
    }

    public void setVolume(int percent) {
        mVolume = percent;
    }

    public void play(String path, boolean isLooping) {
        mPath = path;
        mLooping = isLooping;
        mPlaying = true;
    }

    public void setTextureViewEnabledTouch(boolean enabled) {
        mTextureViewEnabledTouch = enabled;
    }

    public void pause() {
        mPlaying = false;
    }

    public void release() {
        mPlaying = false;
        mPath = null;
    }
}
