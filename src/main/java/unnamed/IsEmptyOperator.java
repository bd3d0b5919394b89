/*
 * Turns a Maybe source into a Maybe of Boolean that tells whether the source finished without an
 * item. subscribeActual wraps each downstream observer in its own IsEmptyObserver and subscribes
 * that wrapper to the source. The wrapper maps an item to false and plain completion to true, and
 * passes errors on. It also acts as the downstream's Disposable by handing dispose and isDisposed
 * to the upstream, so those calls need onSubscribe to have run first.
 */
package unnamed;

import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

/**
 * 源任务没有数据就结束时通知下游true，收到数据时通知下游false
 * @param <T>   源任务的数据类型
 */
public final class IsEmptyOperator<T> extends AbstractMaybeWithUpstream<T, Boolean> {

    public IsEmptyOperator(MaybeSource<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(MaybeObserver<? super Boolean> observer) {
        source.subscribe(new IsEmptyObserver<>(observer));
    }

    public static final class IsEmptyObserver<T> implements MaybeObserver<T>, Disposable {

        public final MaybeObserver<? super Boolean> observer;
        public Disposable upstream;

        public IsEmptyObserver(MaybeObserver<? super Boolean> observer) {
            this.observer = observer;
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        /**
         * 只接收源任务开始的通知，并通知下游
         * @param disposable Disposable
         */
        @Override
        public void onSubscribe(Disposable disposable) {
            // validate accepts only the first non-null Disposable; a second one is disposed and
            // reported as a protocol violation.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                upstream = disposable;
                // Passes the wrapper rather than upstream, so downstream disposal goes through
                // dispose above.
                observer.onSubscribe(this);
            }
        }

        /**
         * 如果收到源任务的数据则丢掉，并通知下游Boolean.FALSE
         * @param t     T
         */
        @Override
        public void onSuccess(T t) {
            // The item's value is never read; only its arrival matters.
            observer.onSuccess(Boolean.FALSE);
        }

        /**
         * 将源任务的异常通知转发给下游
         * @param t     Throwable
         */
        @Override
        public void onError(Throwable t) {
            observer.onError(t);
        }

        /**
         * 源任务没有数据就结束时，通知下游Boolean.TRUE
         */
        @Override
        public void onComplete() {
            // An empty completion becomes a success, so downstream never gets onComplete.
            observer.onSuccess(Boolean.TRUE);
        }
    }

}
