/*
 * Returns without loading when context is null, because Glide.with needs a context; otherwise
 * Glide crops the picture to a circle.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads a user's head image into an image view as a circle, with Glide. */
public class AvatarLoader {

    public static void load(ImageView imageView, String url, Context context) {
        if (context == null) {
            return;
        }
        Glide.with(context).load(url).circleCrop().into(imageView);
    }
}
