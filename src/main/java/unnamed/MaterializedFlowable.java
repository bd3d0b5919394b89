/*
 * Turns a Maybe into a Single that succeeds with one Notification describing the Maybe's outcome:
 * a value, completion or an error.
 */
package unnamed;

import io.reactivex.Maybe;
import io.reactivex.Notification;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.annotations.Experimental;
import io.reactivex.internal.operators.mixed.MaterializeSingleObserver;

@Experimental
public final class MaterializedFlowable<T> extends Single<Notification<T>> {
    public final Maybe<T> source;

    @Override
    public void subscribeActual(SingleObserver<? super Notification<T>> s) {
        // Subscribes to the source anew for each observer.
        this.source.subscribe(new MaterializeSingleObserver<T>(s));
    }

    public MaterializedFlowable(Maybe<T> flowable) {
        this.source = flowable;
    }
}
