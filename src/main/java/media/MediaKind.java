/*
 * Two kinds with no codes of their own, so only name and ordinal tell them apart.
 */
package media;

/**
 * 文件选择时过滤的文件种类
 */
public enum MediaKind {
    VIDEO,
    AUDIO
}
