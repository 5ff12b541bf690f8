/*
 * Holds four stateless lambdas as constants that any subscribe call can share.
 */
package functions;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * 订阅时不关心的回调：空的 onNext/onComplete/onSubscribe，未处理的错误交给 RxJavaPlugins
 */
public class RxDefaults {
    public static final Consumer<Object> NEXT = value -> {};

    /**
     * Wrapping the error in OnErrorNotImplementedException sends it to RxJavaPlugins' global error
     * hook instead of dropping it, so a failure with no handler still surfaces.
     */
    public static final Consumer<Throwable> ERROR = error -> RxJavaPlugins.onError(new OnErrorNotImplementedException(error));

    public static final Action COMPLETE = () -> {};

    public static final Consumer<Disposable> SUBSCRIBE = disposable -> {};
}
