/*
 * Subclasses supply onNext and onComplete. The first complete or completeExceptionally ends the
 * future, and a normal completion also disposes the subscription, so the source stops emitting.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;

/**
 * An Observer that is also a CompletableFuture: completing the future disposes the upstream
 * (RxJava 3's own ObservableStageObserver is package-private).
 */
public abstract class ObservableStageObserver<T> extends CompletableFuture<T> implements Observer<T> {

    public final AtomicReference<Disposable> upstream = new AtomicReference<>();

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce keeps the first disposable; any later one is disposed at once and reported as a
        // protocol violation.
        DisposableHelper.setOnce(upstream, d);
    }

    @Override
    public void onError(Throwable t) {
        clear();
        completeExceptionally(t);
    }

    @Override
    public boolean complete(T value) {
        // Only the call that actually completes the future disposes; later calls return false and
        // touch nothing.
        if (super.complete(value)) {
            DisposableHelper.dispose(upstream);
            return true;
        }
        return false;
    }

    // The upstream has ended: nothing is left to dispose
    public void clear() {
        upstream.lazySet(DisposableHelper.DISPOSED);
    }
}
