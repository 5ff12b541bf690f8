package app.observer;

import common.ThrowableLogger;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import l5.g_2;

/**
 * 以回调方式实现的观察者
 */
public final class CallbackObserver<T> extends AtomicReference<n5.b_2> implements g_2<T>, n5.b_2 {
    
    public final p5.b_2<? super T> onNextConsumer;

    public final p5.b_2<? super Throwable> onErrorConsumer;

    public final p5.a_2 onCompleteAction;

    public final p5.b_2<? super n5.b_2> onSubscribeConsumer;

    public CallbackObserver(final p5.b_2<? super T> onNext, final p5.b_2<? super Throwable> onError, final p5.a_2 onComplete,
            final p5.b_2<? super n5.b_2> onSubscribe) {
        this.onNextConsumer = onNext;
        this.onErrorConsumer = onError;
        this.onCompleteAction = onComplete;
        this.onSubscribeConsumer = onSubscribe;
    }

    @Override
    public void a(final n5.b_2 d) {
        if (q5.b_2.c(this, d)) {
            try {
                // If the subscribe callback throws, d is disposed before the failure goes to
                // onError.
                onSubscribeConsumer.accept(this);
            } catch (Throwable ex) {
                ThrowableLogger.log(ex);
                d.dispose();
                onError(ex);
            }
        }
    }

    @Override
    public void dispose() {
        q5.b_2.a(this);
    }

    @Override
    public boolean isDisposed() {
        // Only the DISPOSED marker counts; an upstream reference or null means not disposed.
        return get() == q5.b_2.DISPOSED;
    }

    @Override
    public void onComplete() {
        // Since lazySet marks DISPOSED first, a repeated onComplete or later onNext is ignored.
        if (!isDisposed()) {
            // 标记为已处置
            lazySet(q5.b_2.DISPOSED);
            try {
                Objects.requireNonNull(onCompleteAction);
            } catch (final Throwable ex) {
                ThrowableLogger.log(ex);
                // 上报异常
                c6.a_2.b(ex);
            }
        }
    }

    @Override
    public void onError(final Throwable t) {
        // After disposal or an earlier terminal call, errors skip onErrorConsumer and go straight
        // to c6.a_2.b.
        if (!isDisposed()) {
            // 标记为已处置
            lazySet(q5.b_2.DISPOSED);
            try {
                onErrorConsumer.accept(t);
            } catch (Throwable ex) {
                ThrowableLogger.log(ex);
                // 合并两个异常后上报
                c6.a_2.b(new o5.a_2(t, ex));
            }
        } else {
            // 上报异常
            c6.a_2.b(t);
        }
    }

    @Override
    public void onNext(T t) {
        if (!isDisposed()) {
            try {
                onNextConsumer.accept(t);
            } catch (Throwable ex) {
                // A throwing consumer disposes the held reference and becomes an onError call,
                // which then marks this observer disposed.
                ThrowableLogger.log(ex);
                get().dispose();
                onError(ex);
            }
        }
    }
}
