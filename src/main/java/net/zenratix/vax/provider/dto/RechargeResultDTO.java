/*
 * Recharge response wrapping a RechargeDTO as data; equality also compares BaseDTO's inherited
 * fields.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.RequiredArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = true)
@RequiredArgsConstructor
public class RechargeResultDTO extends BaseDTO {
    private RechargeDTO data;
}
