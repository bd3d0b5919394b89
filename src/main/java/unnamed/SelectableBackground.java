/*
 * Resolves the attribute against the given context's theme, so the drawable follows that theme.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/** The theme's ?selectableItemBackground, the press feedback of a clickable row. */
public class SelectableBackground {

    public static Drawable of(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        Drawable drawable = a.getDrawable(0);
        // The TypedArray is recycled once the drawable has been read; the drawable stays usable
        // after that.
        a.recycle();
        return drawable;
    }
}
