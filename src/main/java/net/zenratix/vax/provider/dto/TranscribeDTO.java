/*
 * A task record with ids, status, result, duration and update time; Lombok generates accessors and
 * equality.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;

import java.util.Date;

@Data
public class TranscribeDTO {

    // id
    private Integer id;

    // 任务id
    private String taskId;

    // 状态
    private String taskStatus;

    // 结果
    private String taskResult;

    // 时长
    private Integer audioDuration;

    // 更新时间
    private Date updateTime;
}
