/*
 * Wraps JsonCodec so parse and serialize failures become null after logging; empty input to
 * parseObject and null input to toJSONString also give null, so a null result does not tell a
 * failure from absent input.
 */
package net.zenratix.vax.util;

import json.JsonCodec;

import text.StringUtils;

public class JsonUtils {

    public static <T> T parseObject(String jsonStr, Class<T> tClass) {
        T t;
        if (!StringUtils.isEmpty(jsonStr)) {
            try {
                t = JsonCodec.parse(jsonStr, tClass);
            } catch (Exception e) {
                LogUtils.error(JsonUtils.class, e);
                t = null;
            }
        } else {
            t = null;
        }
        return t;
    }

    public static String toJSONString(Object obj) {
        String jsonStr;
        if (obj != null) {
            try {
                jsonStr =JsonCodec.toJson(obj);
            } catch (Exception e) {
                LogUtils.error(JsonUtils.class, e);
                jsonStr = null;
            }
        } else {
            jsonStr = null;
        }
        return jsonStr;
    }
}
