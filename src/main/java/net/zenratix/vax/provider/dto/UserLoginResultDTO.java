/*
 * Login response that carries the user session in data; equals and hashCode also compare the
 * fields inherited from BaseDTO.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 返回值
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UserLoginResultDTO extends BaseDTO {
    private UserSessionDTO data;

    public boolean canEqual(Object o) {
        return o instanceof UserLoginResultDTO;
    }
}
