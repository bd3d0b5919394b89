/*
 * Predicate over values of type T, answering true or false for each one.
 */
package unnamed;

/**
 * Reads a yes/no fact from a value.
 */
public interface ThemeDataGetter<T> {
    boolean get(T t);
}
