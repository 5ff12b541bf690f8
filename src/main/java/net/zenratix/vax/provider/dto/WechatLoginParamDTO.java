/*
 * WeChat login request that carries only the code from WeChat.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;

@Data
public class WechatLoginParamDTO {
    /**
     * 微信 code
     */
    private String code;

    public boolean canEqual(Object o) {
        return o instanceof WechatLoginParamDTO;
    }
}
