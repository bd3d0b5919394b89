/*
 * Every empty holder is the one shared EMPTY instance, and of() turns null into it, so a holder
 * with a value never holds null. map and mapToBoolean skip the function when the holder is empty,
 * and go empty again when the function returns null.
 */
package unnamed;

/**
 * Holds a value or nothing: a server answer (empty when the request failed) or any value that may
 * be null.
 */
public class DataHolder<T> {
    private static final DataHolder<?> EMPTY = new DataHolder<>(null);

    private final T value;

    private DataHolder(T value) {
        this.value = value;
    }

    /**
     * The unchecked cast never fails in use, since EMPTY's value is null, which fits any T.
     */
    @SuppressWarnings("unchecked")
    public static <T> DataHolder<T> empty() {
        return (DataHolder<T>) EMPTY;
    }

    public static <T> DataHolder<T> of(T value) {
        return value == null ? empty() : new DataHolder<>(value);
    }

    public boolean isEmpty() {
        return value == null;
    }

    public <R> DataHolder<R> map(Mapper<? super T, ? extends R> mapper) {
        return value == null ? empty() : of(mapper.apply(value));
    }

    public DataHolder<Boolean> mapToBoolean(ThemeDataGetter<? super T> getter) {
        return value == null ? empty() : of(getter.get(value));
    }

    public T orElse(T other) {
        return value == null ? other : value;
    }

    public void ifPresent(ResultConsumer<? super T> consumer) {
        if (value != null) {
            consumer.accept(value);
        }
    }
}
