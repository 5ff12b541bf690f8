/*
 * Score-save outcome with a reward level, its description, a score description and a cash score;
 * as a BaseDTO itself, equality includes inherited fields.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.RequiredArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = true)
@RequiredArgsConstructor
public class TetrisScoreSaveDTO extends BaseDTO {
    private Integer rewardLevel;

    private String rewardLevelDesc;

    private String scoreDesc;

    private Integer cashScore;
}
