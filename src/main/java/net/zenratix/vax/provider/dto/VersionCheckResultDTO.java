/*
 * Version check response whose data holds the version string; the inherited BaseDTO fields also
 * take part in equals.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class VersionCheckResultDTO extends BaseDTO {
    /**
     * 版本号
     */
    private String data;

    public boolean canEqual(Object o) {
        return o instanceof VersionCheckResultDTO;
    }
}
