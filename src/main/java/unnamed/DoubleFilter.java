/*
 * A test on a double. Util.negate wraps one filter in another that returns the opposite answer,
 * calling the original each time.
 */
package unnamed;

/**
 * Test on a double value, for DoubleOptional and DoublePredicate.
 */
public interface DoubleFilter {

    boolean test(double value);

    class Util {
        public static DoubleFilter negate(final DoubleFilter predicate) {
            return new DoubleFilter() {
                @Override
                public boolean test(double value) {
                    return !predicate.test(value);
                }
            };
        }
    }
}
