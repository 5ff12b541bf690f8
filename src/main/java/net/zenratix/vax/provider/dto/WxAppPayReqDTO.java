/*
 * Parameters an app passes to start a WeChat Pay payment: app ID, merchant ID, prepay session ID,
 * nonce, timestamp, package and signature.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;

@Data
public class WxAppPayReqDTO {
    /**
     * 微信开放平台审核通过的应用APPID
     */
    private String appId;
    /**
     * 微信支付分配的商户号【商户号】
     */
    private String partnerId;
    /**
     * 是微信返回的支付交易会话ID
     */
    private String prepayId;
    /**
     * 随机字符串
     */
    private String nonceStr;
    /**
     * 时间截
     */
    private String timeStamp;
    /**
     * 拓展字段
     */
    private String packageValue;
    /**
     *  签名
     */
    private String sign;

    /**
     * Lombok's generated equals asks the other object's canEqual before it compares fields.
     */
    public boolean canEqual(Object o) {
        return o instanceof WxAppPayReqDTO;
    }
}
