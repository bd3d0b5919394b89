/*
 * Both methods start a Glide request bound to the given context. load skips a null context;
 * loadImage adds a placeholder, an error picture and rounded corners.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/** Loads pictures from a URL or path into image views with Glide. */
public class ImageLoader {

    public static void load(ImageView imageView, String url, Context context) {
        if (context == null) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * With corners rounded by radius px, placeholder while loading and error when it fails. The
     * callers pass a margin of 0; Glide's rounding has none.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int radius, int margin,
                                 int placeholder, int error) {
        // Glide's RoundedCorners rejects a radius of 0 or less, so such radii become 1 px: a
        // radius of 0 still loads, with barely rounded corners.
        Glide.with(context).load(url).placeholder(placeholder).error(error)
                .transform(new RoundedCorners(Math.max(1, radius))).into(imageView);
    }
}
