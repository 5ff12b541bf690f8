/*
 * Parameters for recording a share: channel, article id and ticket, each null until set.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;
import lombok.RequiredArgsConstructor;

@Data
@RequiredArgsConstructor
public class ShareInsertParamDTO {
    private Integer channel;
    private Integer articleId;
    private String shareTicket;
}
