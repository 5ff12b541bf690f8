package net.zenratix.vax.bean;

import lombok.Data;

/**
 * The watermark rectangle in video pixels.
 */
@Data
public class WatermarkPosition {
    private int x;
    private int y;
    private int w;
    private int h;
}
