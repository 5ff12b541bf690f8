/*
 * Score submission pairing a ticket string with the game score; both stay null until set.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;
import lombok.RequiredArgsConstructor;

@Data
@RequiredArgsConstructor
public class TetrisScoreSaveParamDTO {
    private String ticket;
    private Integer gameScore;
}
