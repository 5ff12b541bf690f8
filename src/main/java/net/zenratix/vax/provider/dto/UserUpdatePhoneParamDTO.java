/*
 * Request to change the phone number, carrying the phone and its verification code.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;

/**
 * 修改手机号
 */
@Data
public class UserUpdatePhoneParamDTO {
    /**
     * 手机号
     */
    private String phone;
    /**
     * 验证码
     */
    private String validCode;

    public boolean canEqual(Object o) {
        return o instanceof UserUpdatePhoneParamDTO;
    }
}
