/*
 * Key-value parameter record with an id and creation and update timestamps.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;

import java.util.Date;

@Data
public class ParameterDTO {
    private Integer id;
    private String paramKey;
    private String paramValue;
    private Date createTime;
    private Date updateTime;
}
