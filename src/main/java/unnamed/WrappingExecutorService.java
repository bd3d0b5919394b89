/*
 * Executor that passes every task through wrapTask before handing it to the delegate, and forwards
 * lifecycle calls unchanged. submit and invokeAll from AbstractExecutorService wrap their tasks in
 * a FutureTask and call execute, so they are wrapped too. Subclasses supply only the Callable form
 * of wrapTask; each Runnable is turned into a Callable, wrapped, and turned back.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Hands every task to the delegate after wrapTask (Guava's WrappingExecutorService is
 * package-private).
 */
public abstract class WrappingExecutorService extends AbstractExecutorService {
    private final ExecutorService delegate;

    public WrappingExecutorService(ExecutorService delegate) {
        this.delegate = delegate;
    }

    public abstract <T> Callable<T> wrapTask(Callable<T> callable);

    public Runnable wrapTask(Runnable command) {
        // Executors.callable gives null as the result, so the wrapped Callable's value is
        // discarded.
        final Callable<Object> wrapped = wrapTask(Executors.callable(command));
        return new Runnable() {
            @Override
            public void run() {
                try {
                    wrapped.call();
                } catch (RuntimeException e) {
                    // Unchecked exceptions pass through as they are; only checked ones, which a
                    // Runnable cannot throw, are wrapped in a RuntimeException.
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(wrapTask(command));
    }

    @Override
    public void shutdown() {
        delegate.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        // The list holds the wrapped Runnables the delegate had queued, not the tasks first passed
        // to execute.
        return delegate.shutdownNow();
    }

    @Override
    public boolean isShutdown() {
        return delegate.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return delegate.isTerminated();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return delegate.awaitTermination(timeout, unit);
    }
}
