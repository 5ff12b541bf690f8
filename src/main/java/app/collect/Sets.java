/*
 * Set helpers whose bulk removal chooses between two strategies. When the argument is a Set larger
 * than this one, it probes the argument for each of its own elements. Otherwise it removes each
 * argument element from this set.
 */
package app.collect;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public final class Sets
{
    public static abstract class BulkRemoveSet<E> extends AbstractSet<E>
    {
        @Override
        public boolean removeAll(Collection<?> c)
        {
            Objects.requireNonNull(c);
            final Collection<?> toRemove = (c instanceof ElementCollection) ? ((ElementCollection) c).elements() : c;
            boolean changed;
            // A larger set argument is cheaper to probe than to iterate
            if (toRemove instanceof Set && toRemove.size() > size())
            {
                // For example, with 10 own elements and a 100-element set argument, this makes 10
                // contains calls instead of 100 remove calls.
                Iterator<?> it = iterator();
                changed = false;
                while (it.hasNext())
                {
                    if (toRemove.contains(it.next()))
                    {
                        it.remove();
                        changed = true;
                    }
                }
            }
            else
            {
                // A List is never probed, even when it is larger, because its contains may scan
                // the whole list.
                changed = Sets.removeEach(this, toRemove.iterator());
            }
            return changed;
        }

        @Override
        public boolean retainAll(Collection<?> c) { return super.retainAll(Objects.requireNonNull(c)); }
    }

    public static boolean removeEach(Set<?> s, Iterator<?> it)
    {
        boolean changed = false;
        while (it.hasNext())
            changed |= s.remove(it.next());
        return changed;
    }
}
