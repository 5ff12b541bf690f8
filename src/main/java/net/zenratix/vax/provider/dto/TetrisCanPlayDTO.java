/*
 * Play eligibility; enable is a primitive that defaults to false and is read through isEnable().
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;
import lombok.RequiredArgsConstructor;

@Data
@RequiredArgsConstructor
public class TetrisCanPlayDTO {
    private boolean enable;
    private String failureMsg;
}
