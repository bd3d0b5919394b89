/*
 * Checks that map and filter run in call order: 2.5 doubled passes d > 4 as 5.0, while 2.5
 * filtered first fails and orElse gives -1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DoubleOptionalTest {

    @Test
    public void mapFilterOrElse() {
        assertEquals(5.0, DoubleOptional.of(2.5).map(d -> d * 2).filter(d -> d > 4).orElse(-1), 0);
        assertEquals(-1.0, DoubleOptional.of(2.5).filter(d -> d > 4).map(d -> d * 2).orElse(-1), 0);
    }
}
