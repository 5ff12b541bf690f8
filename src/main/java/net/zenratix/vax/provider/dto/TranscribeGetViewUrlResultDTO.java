/*
 * Extends BaseDTO with a single string payload; equality includes inherited fields.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class TranscribeGetViewUrlResultDTO extends BaseDTO {
    private String data;
}
