/*
 * Holds the single upstream source that a Maybe operator wraps. The class stays abstract, so a
 * subclass must supply Maybe's subscribeActual.
 */
package unnamed;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;

/**
 * An operator over one MaybeSource (RxJava 3's AbstractMaybeWithUpstream is package-private).
 */
public abstract class AbstractMaybeWithUpstream<T, R> extends Maybe<R> {

    public final MaybeSource<T> source;

    public AbstractMaybeWithUpstream(MaybeSource<T> source) {
        this.source = source;
    }
}
