package net.zenratix.vax.provider.dto;

import lombok.Data;

/**
 * The generated toString prints every field, the secret value included.
 */
@Data
public class UserDTO {
    // id
    private Long id;

    // 手机号
    private String phone;

    // 密钥
    private String secret;

    // 昵称
    private String nickName;

    // 头像
    private String headimgUrl;

    // openId
    private String wxOpenId;

    // 额度
    private Integer score;
}
