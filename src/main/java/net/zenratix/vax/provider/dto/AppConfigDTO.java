/*
 * Plain Lombok holder for app configuration values; @Data generates the accessors, equals,
 * hashCode and toString.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;

@Data
public class AppConfigDTO {
    private String noticeTip;
    private int freeMinutes;
    private int freeLimitCount;
    private int maxAudioMinutes;
    private int versionCode;
    private String versionUrl;
    private int buildTime;
}
