/*
 * Adapts four callbacks into an RxJava Observer that is also its own Disposable, keeping the
 * upstream Disposable in the inherited AtomicReference. onSubscribe stores the upstream once and
 * then calls the subscribe callback. onComplete and onError swap in DISPOSED before running their
 * callback, so at most one terminal callback runs and later onNext calls are dropped.
 */
package app.observer;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 以回调方式实现的观察者
 */
public final class CallbackObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {
    
    public final Consumer<? super T> onNextConsumer;

    public final Consumer<? super Throwable> onErrorConsumer;

    public final Action onCompleteAction;

    public final Consumer<? super Disposable> onSubscribeConsumer;

    public CallbackObserver(final Consumer<? super T> onNext, final Consumer<? super Throwable> onError, final Action onComplete,
            final Consumer<? super Disposable> onSubscribe) {
        this.onNextConsumer = onNext;
        this.onErrorConsumer = onError;
        this.onCompleteAction = onComplete;
        this.onSubscribeConsumer = onSubscribe;
    }

    @Override
    public void onSubscribe(final Disposable d) {
        // setOnce returns false when a Disposable is already stored, and in that case the
        // subscribe callback is not called.
        if (DisposableHelper.setOnce(this, d)) {
            try {
                // Passes this rather than d, so disposing from inside the callback also marks this
                // observer disposed.
                onSubscribeConsumer.accept(this);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                d.dispose();
                onError(ex);
            }
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void onComplete() {
        // Marking DISPOSED before the callback runs means any onNext or terminal signal that
        // arrives afterward is ignored.
        if (!isDisposed()) {
            // 标记为已处置
            lazySet(DisposableHelper.DISPOSED);
            try {
                onCompleteAction.run();
            } catch (final Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // 上报异常
                RxJavaPlugins.onError(ex);
            }
        }
    }

    @Override
    public void onError(final Throwable t) {
        // After disposal or an earlier terminal call, errors skip onErrorConsumer and go straight
        // to RxJavaPlugins.onError.
        if (!isDisposed()) {
            // 标记为已处置
            lazySet(DisposableHelper.DISPOSED);
            try {
                onErrorConsumer.accept(t);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // 合并两个异常后上报
                RxJavaPlugins.onError(new CompositeException(t, ex));
            }
        } else {
            // 上报异常
            RxJavaPlugins.onError(t);
        }
    }

    @Override
    public void onNext(T t) {
        if (!isDisposed()) {
            try {
                onNextConsumer.accept(t);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                get().dispose();
                // Runs after the upstream has been disposed; it then swaps in DISPOSED and passes
                // the thrown exception to the error callback.
                onError(ex);
            }
        }
    }
}
