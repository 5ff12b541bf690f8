/*
 * Response type that adds an AppConfigDTO payload, held in data, to BaseDTO's result handling.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;

@Data
public class AppGetConfigResultDTO extends BaseDTO {
    private AppConfigDTO data;
}
