/*
 * Callable whose call is redeclared without a throws clause, so callers need not catch checked
 * exceptions.
 */
package app.queue;

import java.util.concurrent.Callable;

public interface ResultCallable<T> extends Callable<T>
{
    @Override
    T call();
}
