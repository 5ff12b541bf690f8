// Stand-in for RxFFmpeg's io.microshow.rxffmpeg.player.MeasureHelper: only its FitModel.
package io.microshow.rxffmpeg.player;

public class MeasureHelper {
    public enum FitModel {
        FM_DEFAULT
    }
}
