/*
 * Extends BaseDTO with one TranscribeDTO as data; equality includes inherited fields.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class TranscribeGetResultDTO extends BaseDTO {
    // 数据
    private TranscribeDTO data;
}
