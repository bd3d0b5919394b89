package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads pictures from a URL or path into image views with Glide. */
public class ImageLoader {

    public static void load(ImageView imageView, String url, Context context) {
        if (context == null) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }
}
