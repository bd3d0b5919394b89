package unnamed;

import io.reactivex.annotations.Experimental;

@Experimental
public final class MaterializedFlowable<T> extends ResultSource<EventNotification<T>> {
    public final ValueSource<T> source;

    @Override
    public void subscribeActual(ResultObserver<? super EventNotification<T>> s) {
        // Each subscriber gets its own MaterializeObserver and its own subscription to the source.
        this.source.subscribe(new MaterializeObserver(s));
    }

    public MaterializedFlowable(ValueSource<T> flowable) {
        this.source = flowable;
    }
}
