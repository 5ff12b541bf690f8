/*
 * Turns an iterator over map entries into an iterator over their values, passing hasNext and
 * remove straight to the source.
 */
package app.collect;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public abstract class MapValueIterator<F, T> implements Iterator<T>
{
    public final Iterator<? extends F> source;

    public MapValueIterator(Iterator<? extends F> source)
    {
        Objects.requireNonNull(source);
        this.source = source;
    }

    @Override
    public final T next() { return (T) ((Map.Entry) source.next()).getValue(); }

    @Override
    public final boolean hasNext() { return source.hasNext(); }

    @Override
    public final void remove() { source.remove(); }
}
