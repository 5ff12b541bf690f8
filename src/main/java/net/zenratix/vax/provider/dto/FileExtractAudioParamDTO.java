/*
 * Request parameters giving the video file path and mobile info for audio extraction.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;

@Data
public class FileExtractAudioParamDTO {

    private String videoFilePath;

    private String mobileInfo;

}
