/*
 * Paging input: page number and page size, both boxed Integers that may be null.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;

@Data
public class TranscribeQueryParamDTO {

    // 当前页
    private Integer pageNo;

    // 页面大小
    private Integer pageSize;
}
