/*
 * Base for RxJava QueueDisposable types whose offer always throws; subclasses supply the remaining
 * queue methods.
 */
package app.observer;

/**
 * 不支持 offer 操作的抽象实现
 */
public abstract class AbstractObserver<T> implements io.reactivex.rxjava3.operators.QueueDisposable<T> {

    /**
     * 不支持此操作，始终抛出 UnsupportedOperationException
     */
    @Override
    public final boolean offer(T t) {
        throw new UnsupportedOperationException("Should not be called");
    }

}
