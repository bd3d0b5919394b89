/*
 * Collects Glide Option values for a request and serves as a cache Key. set stores a value, get
 * falls back to the option's default, applyOptions merges another instance in, and
 * updateDiskCacheKey feeds every entry to the digest.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

/**
 * Option values keyed by Option. equals, hashCode and the disk cache key all come from this
 * map, so equal entries give equal keys.
 */
public final class RequestOptions implements Key {
    public final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

    public void applyOptions(@NonNull RequestOptions options) {
        // putAll overwrites entries that share an Option, so values from the argument win over
        // ones already here.
        values.putAll((SimpleArrayMap<Option<?>, Object>) options.values);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RequestOptions) {
            RequestOptions other = (RequestOptions) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{"
                + "values="
                + values
                + '}';
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest md) {
        // Entries go to the digest in the map's own index order, each through its Option's update,
        // so the digest reflects that order as well as the contents.
        for (int i = 0; i < values.size(); i++) {
            updateDiskCacheKey(values.keyAt(i), values.valueAt(i), md);
        }
    }

    @NonNull
    public <T> RequestOptions set(@NonNull Option<T> key, @NonNull T value) {
        values.put(key, value);
        return this;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(@NonNull Option<T> key) {
        // containsKey is checked first, so only an absent key falls back to key.getDefaultValue().
        return values.containsKey(key) ? (T) values.get(key) : key.getDefaultValue();
    }

    public static <T> void updateDiskCacheKey(@NonNull Option<T> option, @NonNull Object value,
                                              @NonNull MessageDigest messageDigest) {
        // The unchecked cast relies on set pairing each Option<T> with a value of type T.
        option.update((T) value, messageDigest);
    }
}
