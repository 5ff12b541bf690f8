package app.collect;

import java.util.Collection;

/**
 * A collection that can hand out its distinct elements, which Sets.BulkRemoveSet removes instead.
 */
interface ElementCollection {
    Collection<?> elements();
}
