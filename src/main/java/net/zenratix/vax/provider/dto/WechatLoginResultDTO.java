/*
 * WeChat login response that carries the user session in data; equals and hashCode include the
 * inherited BaseDTO fields.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WechatLoginResultDTO extends BaseDTO {
    /**
     * 用户token数据
     */
    private UserSessionDTO data;

    public boolean canEqual(Object o) {
        return o instanceof WechatLoginResultDTO;
    }
}
