/*
 * Routes each scheduling call to the delegate after passing the task through wrapTask, covering
 * one-shot delayed, fixed-rate and fixed-delay work. The four schedule methods are final, so
 * subclasses can change behaviour only through how tasks are wrapped, not through how they are
 * scheduled.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * An abstract wrapper for {@link ScheduledExecutorService} that wraps submitted {@code Callable}
 * and {@code Runnable} instances before handing them to the delegate.
 */
@GwtIncompatible
@CanIgnoreReturnValue
public abstract class WrappingScheduledExecutorService extends WrappingExecutorService
    implements ScheduledExecutorService {
  /**
   * This field is typed as a ScheduledExecutorService because the scheduling methods need that
   * type; the same object is also passed to the superclass constructor.
   */
  public final ScheduledExecutorService delegate;

  public WrappingScheduledExecutorService(ScheduledExecutorService delegate) {
    super(delegate);
    this.delegate = delegate;
  }

  @Override
  public final ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
    return delegate.schedule(wrapTask(command), delay, unit);
  }

  @Override
  public final <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
    return delegate.schedule(wrapTask(callable), delay, unit);
  }

  @Override
  public final ScheduledFuture<?> scheduleAtFixedRate(
      Runnable command, long initialDelay, long period, TimeUnit unit) {
    // wrapTask runs once per call, so a periodic task reuses the same wrapped Runnable on every
    // run.
    return delegate.scheduleAtFixedRate(wrapTask(command), initialDelay, period, unit);
  }

  @Override
  public final ScheduledFuture<?> scheduleWithFixedDelay(
      Runnable command, long initialDelay, long delay, TimeUnit unit) {
    return delegate.scheduleWithFixedDelay(wrapTask(command), initialDelay, delay, unit);
  }
}
