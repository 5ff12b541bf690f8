/*
 * Holds a response code and message shared by the result types that extend it; setting the code
 * fills in a fixed message for known codes, and the boolean helpers compare the code with 200, 429
 * and 401.
 */
package net.zenratix.vax.provider.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BaseDTO {
    private int code;
    private String message;

    /**
     * 设置响应代码。
     *
     * @param code 响应代码
     */
    public void setCode(int code) {
        this.code = code;
        // For a listed code this overwrites any message set earlier, so setMessage("x") followed
        // by setCode(404) leaves the 404 text.
        switch (code) {
            case 200 -> this.message = "成功";
            case 400 -> this.message = "参数错误";
            case 401 -> this.message = "未经授权";
            case 403 -> this.message = "禁止访问";
            case 404 -> this.message = "请求路径不存在";
            case 405 -> this.message = "请求方法不允许";
            case 417 -> this.message = "执行失败";
            case 423 -> this.message = "熔断限流请稍后再试";
            case 429 -> this.message = "访问频繁请稍后再试";
            case 500 -> this.message = "系统内部错误";
            // Any other code leaves the message as it was, which may be null.
            default -> {
            }
        }
    }

    /**
     * 判断响应是否成功。
     *
     * @return 如果响应是成功的，则返回true，否则返回false
     */
    public boolean successful() {
        return code == 200;
    }

    /**
     * 判断请求是否过多。
     *
     * @return 如果请求过多，则返回true，否则返回false
     */
    public boolean tooManyRequest() {
        return code == 429;
    }

    /**
     * 判断是否为未经授权的请求。
     *
     * @return 如果请求为未经授权的请求，则返回true，否则返回false
     */
    public boolean unauthorized() {
        return code == 401;
    }
}
