package net.zenratix.vax.provider.dto;

import lombok.Data;

/**
 * 创建语音转文字任务的参数
 */
@Data
public class TranscribeCreateParamDTO {

    // 语言类型
    private String locale;

    // 音频格式
    private String format;

    // 音频地址
    private String audioUrl;

    // 音频时长
    private Integer audioSeconds;
}
