/*
 * Task id with payment amount and tip; TranscribeCreateResultDTO carries it as data.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;

@Data
public class TranscribeResultDTO {
    // 任务id
    private String taskId;

    // 支付金额
    private Integer payMoney;

    // 支付提示
    private String payTip;
}
