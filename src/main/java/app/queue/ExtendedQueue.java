/*
 * Joins IntQueue with RxJava's Disposable, so one queue object can also be disposed.
 */
package app.queue;

import io.reactivex.rxjava3.disposables.Disposable;

public interface ExtendedQueue<T> extends IntQueue<T>, Disposable { }
