/*
 * Result of a parameter lookup holding one record; equality includes the inherited code and
 * message.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ParameterGetResultDTO extends BaseDTO {

    private ParameterDTO data;
}
