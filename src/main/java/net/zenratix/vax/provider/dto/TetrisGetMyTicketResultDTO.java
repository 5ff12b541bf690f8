/*
 * Response whose data is a String ticket; equality also compares BaseDTO's inherited fields.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.RequiredArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = true)
@RequiredArgsConstructor
public class TetrisGetMyTicketResultDTO extends BaseDTO {
    private String data;
}
