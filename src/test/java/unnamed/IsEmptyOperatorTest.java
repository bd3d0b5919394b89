/*
 * Checks that IsEmptyOperator turns a Maybe into one boolean and completes: true for no item,
 * false for one.
 */
package unnamed;

import io.reactivex.rxjava3.core.Maybe;

import org.junit.Test;

public class IsEmptyOperatorTest {

    @Test
    public void emptyAndNonEmptySource() {
        new IsEmptyOperator<>(Maybe.empty()).test().assertResult(true);
        new IsEmptyOperator<>(Maybe.just(1)).test().assertResult(false);
    }
}
