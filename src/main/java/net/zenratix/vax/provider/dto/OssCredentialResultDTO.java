/*
 * Result wrapping OSS credentials; equality ignores the inherited code and message.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class OssCredentialResultDTO extends BaseDTO {
    private OssCredentialsDTO data;
}
