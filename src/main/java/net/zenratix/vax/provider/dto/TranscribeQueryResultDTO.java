/*
 * Extends BaseDTO with a PageDTO of TranscribeDTO records; equality includes inherited fields.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class TranscribeQueryResultDTO extends BaseDTO {
    private PageDTO<TranscribeDTO> data;
}
