/*
 * Response holding one PageDTO of articles; callSuper makes equals and hashCode include BaseDTO's
 * fields.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class ArticleQueryResultDTO extends BaseDTO {

    private PageDTO<ArticleDTO> data;
}
