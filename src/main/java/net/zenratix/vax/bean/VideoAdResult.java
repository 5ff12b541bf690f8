/*
 * Holds two flags from a video ad: whether it failed and whether a reward is enabled.
 */
package net.zenratix.vax.bean;

import lombok.Data;

@Data
public class VideoAdResult {
    private boolean adError;
    private boolean enableReward;
}
