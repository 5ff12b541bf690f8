/*
 * Lombok holder for article query filters and paging; unset Integer fields stay null.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;

@Data
public class ArticleQueryParamDTO {
    private Integer status;
    private Integer pageNo;
    private Integer pageSize;
}
