/*
 * Response carrying an Integer as its data, with equals and hashCode also comparing BaseDTO's
 * fields.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.RequiredArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = true)
@RequiredArgsConstructor
public class RechargeGetStatusResultDTO extends BaseDTO {
    private Integer data;
}
