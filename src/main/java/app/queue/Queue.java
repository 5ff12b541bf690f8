/*
 * Minimal queue contract with offer, poll, clear and an emptiness check, stating no capacity
 * rules.
 */
package app.queue;

public interface Queue<T>
{
    boolean offer(T t);

    T poll();

    void clear();

    boolean isEmpty();
}
