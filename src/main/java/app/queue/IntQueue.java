/*
 * Queue that adds sizeHint, an int-to-int query whose meaning is left to implementations.
 */
package app.queue;

public interface IntQueue<T> extends Queue<T>
{
    int sizeHint(int i);
}
