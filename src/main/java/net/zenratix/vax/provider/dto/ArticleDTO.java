/*
 * Lombok holder for one article; its Integer fields stay null when a value is absent.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;

@Data
public class ArticleDTO {

    private Integer id;
    private Integer type;
    private String title;
    private String content;
    private String imgUrl;
    private Integer viewCount;
    private String publishTime;
}
