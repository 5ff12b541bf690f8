/*
 * Extends BaseDTO with one UserDTO as data; equality includes inherited fields.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class UserGetUserInfoResultDTO extends BaseDTO {
    private UserDTO data;
}
