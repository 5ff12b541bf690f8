/*
 * Recharge request parameters; with no final fields, Lombok's required-args constructor takes no
 * arguments.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;
import lombok.RequiredArgsConstructor;

@Data
@RequiredArgsConstructor
public class RechargeParamDTO {
    private Integer money;
    private Integer payChannel;
    private Integer tradeType;
    private String description;
}
