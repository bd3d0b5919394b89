/*
 * Tests a double together with an int index, as for an element and its position, and Factory
 * adapts an index-free filter to this form.
 */
package unnamed;

import java.util.Objects;

public interface DoublePredicate {

    static class Factory {
        // Adapts a plain double filter; the index is ignored
        public static DoublePredicate wrap(final DoubleFilter predicate) {
            Objects.requireNonNull(predicate);
            return new DoublePredicate() {
                @Override
                public boolean test(int index, double value) {
                    return predicate.test(value);
                }
            };
        }
    }

    boolean test(int i, double d);
}
