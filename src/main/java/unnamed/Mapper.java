/*
 * Used by DataHolder.map, where a null result makes the mapped holder empty.
 */
package unnamed;

/**
 * Turns one value into another.
 */
public interface Mapper<T, R> {
    R apply(T t);
}
