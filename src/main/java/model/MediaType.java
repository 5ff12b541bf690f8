/*
 * Six processing modes with codes 0 to 5 in declaration order. fromCode scans linearly, and a code
 * with no match, such as 6 or -1, gives null, so callers reading an Intent extra must check for
 * it.
 */
package model;

/**
 * 媒体处理方式，code 随 Intent 在首页、文件选择与预览之间传递
 */
public enum MediaType {
    VIDEO_WATERMARK(0),
    VIDEO_EXTRACT_TEXT(1),
    AUDIO_EXTRACT_TEXT(2),
    VIDEO_COMPRESS(3),
    AUDIO_COMPRESS(4),
    VIDEO_AUDIO(5);

    public final int code;

    MediaType(int code) {
        this.code = code;
    }

    public static MediaType fromCode(int code) {
        for (MediaType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
