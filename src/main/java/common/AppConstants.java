package common;

/**
 * 跨页面共享的数值
 */
public class AppConstants {
    /**
     * 最近一次通过时长检查的媒体时长（秒），提交文字提取时使用
     */
    public static int audioSeconds;
}
