/*
 * Generic page of rows with total, count, current and size counters; the all-args constructor
 * takes them in field order, ending with rows.
 */
package net.zenratix.vax.provider.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PageDTO<T> {
    private int total;
    private int count;
    private int current;
    private int size;
    private List<T> rows;
}
