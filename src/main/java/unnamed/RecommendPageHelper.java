/*
 * Holds no state; its one rule is a constant, so it can be called anywhere at any time.
 */
package unnamed;

/** Rules for the theme pages' set-show buttons. */
public class RecommendPageHelper {

    /** Whether the first theme page (outside the recommend page) hides its set-show button; it never does here. */
    public static boolean shouldHideFirstSetShow() {
        return false;
    }
}
