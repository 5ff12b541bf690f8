// Stand-in for RxFFmpeg's io.microshow.rxffmpeg.player.RxFFmpegPlayerControllerImpl: the player's
// controls; a plain empty view here.
package io.microshow.rxffmpeg.player;

import android.content.Context;
import android.widget.FrameLayout;

public class RxFFmpegPlayerControllerImpl extends FrameLayout {
    public RxFFmpegPlayerControllerImpl(Context context) {
        super(context);
    }
}
