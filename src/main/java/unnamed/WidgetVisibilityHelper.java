/*
 * One process-wide flag, false at start, that show and hide set; isShown returns whichever of them
 * was called last.
 */
package unnamed;

/** Whether a page offering the desktop widget (the short-video tab) is on screen. */
public class WidgetVisibilityHelper {
    private static boolean shown;

    public static void show() {
        shown = true;
    }

    public static void hide() {
        shown = false;
    }

    public static boolean isShown() {
        return shown;
    }
}
