/*
 * Token refresh response that holds the resulting user session in data; the inherited BaseDTO
 * fields also count in equals and hashCode.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class UserRefreshTokenResultDTO extends BaseDTO {
    /**
     * token 数据
     */
    private UserSessionDTO data;

    public boolean canEqual(Object o) {
        return o instanceof UserRefreshTokenResultDTO;
    }
}
