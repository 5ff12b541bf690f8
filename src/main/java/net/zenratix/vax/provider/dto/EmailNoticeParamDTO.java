/*
 * Request parameter carrying a single notice text for an email notification.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;

@Data
public class EmailNoticeParamDTO {
    private String notice;
}
