/*
 * Extends BaseDTO with a TranscribeResultDTO payload; equals and hashCode include inherited
 * fields.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class TranscribeCreateResultDTO extends BaseDTO {
    private TranscribeResultDTO data;
}
