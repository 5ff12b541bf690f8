/*
 * Holds a video's pixel width, height and duration in seconds; the no-argument constructor leaves
 * all three at zero.
 */
package net.zenratix.vax.bean;

import lombok.Data;

@Data
public class VideoInfo {
    private int width;
    private int height;
    private int timeSeconds;

    public VideoInfo(int width, int height, int timeSeconds) {
        this.width = width;
        this.height = height;
        this.timeSeconds = timeSeconds;
    }

    public VideoInfo() {

    }
    
}
