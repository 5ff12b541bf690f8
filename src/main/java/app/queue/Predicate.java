/*
 * Filterable that adds a single boolean test on one value.
 */
package app.queue;

import consumer.Filterable;

public interface Predicate<T> extends Filterable<T>
{
    boolean test(T t);
}
