/*
 * Share fetch response; its all-args constructor takes only data, since Lombok leaves BaseDTO's
 * fields out.
 */
package net.zenratix.vax.provider.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
public class ShareFetchResultDTO extends BaseDTO {
    private ShareFetchDTO data;
}
