/*
 * of keeps the given list itself, while filter and toList each build new lists, so results can be
 * changed without touching the source.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters a list into a new one.
 */
public class ListStreams<T> {
    private final List<T> list;

    private ListStreams(List<T> list) {
        this.list = list;
    }

    public static <T> ListStreams<T> of(List<T> list) {
        return new ListStreams<>(list);
    }

    public ListStreams<T> filter(ThemeDataGetter<? super T> predicate) {
        List<T> ret = new ArrayList<>();
        for (T item : list) {
            // Items for which the getter returns false are dropped, and the order is kept.
            if (predicate.get(item)) {
                ret.add(item);
            }
        }
        return new ListStreams<>(ret);
    }

    public List<T> toList() {
        return new ArrayList<>(list);
    }
}
