package unnamed;

import io.netty.util.AttributeKey;

/**
 * Holds a value bound to an attribute key.
 *
 * @param <T> the runtime type of the value
 */
public interface ValueHolder<T> {

    /**
     * Corresponding key
     *
     * @return Attr
     */
    AttributeKey<T> key();

    /**
     * Get the T value that is bound to the Attr
     *
     * @return T or null
     */
    T get();

    /**
     * Set a value for a Attr
     *
     * @param data another value：T
     */
    void set(T data);

    /**
     * Gets the T value and removes it
     *
     * @return T
     */
    T getAndRemove();

    /**
     * Gets the T value and resets it
     *
     * @param data Reset value：T
     * @return old value：T
     */
    T getAndSet(T data);

    /**
     * If the Attr does not have a value，a value is assigned a new one
     *
     * @param data A new value：T
     */
    T setIfAbsent(T data);

    /**
     * Swaps in a value if the expected value is equal to the value currently saved
     *
     * @param except Expected value：T
     * @param data   Swap value：T
     * @return Whether the swap was successful
     */
    boolean compareAndSet(T except, T data);

    /**
     * Drops the value bound to key() without returning it, unlike getAndRemove().
     */
    void remove();
}
