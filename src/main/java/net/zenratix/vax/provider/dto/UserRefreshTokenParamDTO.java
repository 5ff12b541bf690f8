/*
 * Request that carries the current refresh token and access token for a token refresh.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;

@Data
public class UserRefreshTokenParamDTO {
    private String refreshToken;

    private String accessToken;

    public boolean canEqual(Object o) {
        return o instanceof UserRefreshTokenParamDTO;
    }
}
