/*
 * Share details built empty or through the all-args constructor, whose parameters follow field
 * order: shareUrl, shareTip, shareTicket, description, article.
 */
package net.zenratix.vax.provider.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ShareFetchDTO {
    private String shareUrl;
    private String shareTip;
    /**
     * 分享ticket
     */
    private String shareTicket;
    /**
     * 说明
     */
    private String description;

    /**
     * 文章内容
     */
    private ArticleDTO article;
}
