/*
 * Request body for logging in with a phone number and verification code; Lombok @Data generates
 * accessors, equals and hashCode.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;

/**
 * 用户登录请求DTO
 */
@Data
public class UserLoginParamDTO {
    /**
     * 手机号
     */
    private String phone;
    /**
     * 验证码
     */
    private String validCode;

    public boolean canEqual(Object o) {
        return o instanceof UserLoginParamDTO;
    }
}
