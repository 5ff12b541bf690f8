/*
 * Response wrapping the play-eligibility payload; equality also compares BaseDTO's inherited
 * fields.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.RequiredArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = true)
@RequiredArgsConstructor
public class TetrisCanPlayResultDTO extends BaseDTO {
    private TetrisCanPlayDTO data;
}
