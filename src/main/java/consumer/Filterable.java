package consumer;

/**
 * Marker type of app.queue.Predicate; declares nothing.
 */
public interface Filterable<T> {
}
