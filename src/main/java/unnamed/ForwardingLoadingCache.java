package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.collect.ImmutableMap;

import java.util.concurrent.ExecutionException;

@GwtIncompatible
public abstract class ForwardingLoadingCache<K, V> extends CacheForwarder<K, V> implements ValueLoadingCache<K, V> {

    public static abstract class SimpleForwardingLoadingCache<K, V> extends ForwardingLoadingCache<K, V> {
        public final ValueLoadingCache<K, V> delegateCache;

        public SimpleForwardingLoadingCache(ValueLoadingCache<K, V> delegate) {
            // A null delegate is rejected here, at construction time rather than on the first
            // call.
            this.delegateCache = Checks.checkNotNull(delegate);
        }

        @Override
        public final ValueLoadingCache<K, V> delegate() {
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

    @Override
    public abstract ValueLoadingCache<K, V> delegate();
}
