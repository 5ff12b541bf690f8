/*
 * Score-save response carrying a TetrisScoreSaveDTO as data; equality also compares BaseDTO's
 * fields.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.RequiredArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = true)
@RequiredArgsConstructor
public class TetrisScoreSaveResultDTO extends BaseDTO {
    private TetrisScoreSaveDTO data;
}
