/*
 * Both methods hand the string to Color.parseColor, which throws IllegalArgumentException on an
 * unknown format.
 */
package unnamed;

import android.graphics.Color;

/** Colours written as "#RRGGBB" or "#AARRGGBB". */
public class ColorHelper {

    public static int parseColor(String color) {
        return Color.parseColor(color);
    }

    public static int parse(String color) {
        return parseColor(color);
    }
}
