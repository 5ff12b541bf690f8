/*
 * Carries only a task id, with Lombok-generated getter and setter.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;

@Data
public class TranscribeGetParamDTO {
    private String taskId;
}
