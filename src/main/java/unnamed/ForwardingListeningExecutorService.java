/*
 * Abstract listening executor that passes the three submit overloads to delegate() so they return
 * ListenableFuture. The other ExecutorService methods are forwarded to the same delegate by
 * ForwardingExecutorService. Subclasses supply delegate() and override calls to add behavior.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.util.concurrent.ForwardingExecutorService;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.Callable;

/**
 * A listening executor service which forwards all its submit calls to another listening executor service.
 */
@GwtIncompatible
@CanIgnoreReturnValue
public abstract class ForwardingListeningExecutorService extends ForwardingExecutorService
        implements ListeningExecutorService {

    /**
     * Narrowing the return type lets each submit return ListenableFuture without a cast.
     */
    @Override
    public abstract ListeningExecutorService delegate();

    @Override
    public <T> ListenableFuture<T> submit(Callable<T> task) {
        return delegate().submit(task);
    }

    @Override
    public ListenableFuture<?> submit(Runnable task) {
        return delegate().submit(task);
    }

    @Override
    public <T> ListenableFuture<T> submit(Runnable task, T result) {
        return delegate().submit(task, result);
    }
}
