/*
 * Recharge data: a payment id plus two payment payloads, an aliPayData string and a WxAppPayReqDTO
 * object.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;

@Data
public class RechargeDTO {
    private Integer paymentId;
    private String aliPayData;
    private WxAppPayReqDTO wxAppPayReq;
}
