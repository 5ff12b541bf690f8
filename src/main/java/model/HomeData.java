/*
 * Each language carries an integer code. fromCode scans values() and returns null for an unknown
 * code such as 3.
 */
package model;

/**
 * 文字提取的语言，name() 作为 locale 提交
 */
public enum HomeData {
    ZH_CN(1),
    EN_US(2);

    public final int code;

    HomeData(int code) {
        this.code = code;
    }

    public static HomeData fromCode(int code) {
        for (HomeData data : values()) {
            if (data.code == code) {
                return data;
            }
        }
        return null;
    }
}
