/*
 * A single-method interface, so a lambda can stand in for it.
 */
package unnamed;

/**
 * Takes one result: an answer, a file, a list or a flag.
 */
public interface ResultConsumer<T> {
    void accept(T t);
}
