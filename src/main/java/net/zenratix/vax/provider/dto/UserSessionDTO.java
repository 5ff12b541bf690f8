/*
 * User session returned in data by the login and refresh responses: profile, coin score, VIP level
 * and the token pair.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;

@Data
public class UserSessionDTO {
    private  Long userId;
    /**
     * 昵称
     */
    private String nickName;
    /**
     * 头像
     */
    private String headimgUrl;
    /**
     * 金币
     */
    private Integer score;
    /**
     * vip 等级
     */
    private Integer vip;
    /**
     * 用户 token
     */
    private String accessToken;
    /**
     * 用户刷新密钥
     */
    private String refreshToken;

    /**
     * Lombok's generated equals checks canEqual on the other object before it compares fields.
     */
    public boolean canEqual(Object o) {
        return o instanceof UserSessionDTO;
    }
}
