/*
 * Passes each loading-cache call to the cache returned by delegate(), while the plain Cache
 * methods are forwarded by the inherited ForwardingCache. Subclasses override single methods to
 * add behavior, and the nested class supplies a fixed delegate given at construction.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Preconditions;
import com.google.common.cache.ForwardingCache;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.ImmutableMap;

import java.util.concurrent.ExecutionException;

@GwtIncompatible
public abstract class ForwardingLoadingCache<K, V> extends ForwardingCache<K, V> implements LoadingCache<K, V> {

    public static abstract class SimpleForwardingLoadingCache<K, V> extends ForwardingLoadingCache<K, V> {
        public final LoadingCache<K, V> delegateCache;

        public SimpleForwardingLoadingCache(LoadingCache<K, V> delegate) {
            // A null delegate fails here at construction rather than on the first forwarded call.
            this.delegateCache = Preconditions.checkNotNull(delegate);
        }

        @Override
        public final LoadingCache<K, V> delegate() {
            return this.delegateCache;
        }
    }

    @Override
    public V get(K key) throws ExecutionException {
        return delegate().get(key);
    }

    @Override
    public V getUnchecked(K key) {
        return delegate().getUnchecked(key);
    }

    @Override
    public ImmutableMap<K, V> getAll(Iterable<? extends K> keys) throws ExecutionException {
        return delegate().getAll(keys);
    }

    @Override
    public V apply(K key) {
        return delegate().apply(key);
    }

    @Override
    public void refresh(K key) {
        delegate().refresh(key);
    }

    /**
     * Narrows the inherited delegate() return type so the forwarding methods above can call
     * loading-cache methods on it.
     */
    @Override
    public abstract LoadingCache<K, V> delegate();
}
