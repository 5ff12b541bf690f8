/*
 * Queue subtype that only redeclares poll and adds no new operations.
 */
package app.queue;

public interface PollableQueue<T> extends Queue<T>
{
    @Override
    T poll();
}
