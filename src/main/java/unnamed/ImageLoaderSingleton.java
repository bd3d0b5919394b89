/*
 * Wraps ImageLoader's static load in an instance. getImageLoader returns the same object, so
 * chained calls land here, and load and loadImage do exactly the same thing.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

/** The shared image loader, for code that reaches it through an instance. */
public class ImageLoaderSingleton {
    private static final ImageLoaderSingleton INSTANCE = new ImageLoaderSingleton();

    public static ImageLoaderSingleton getInstance() {
        return INSTANCE;
    }

    public ImageLoaderSingleton getImageLoader() {
        return this;
    }

    public void load(ImageView imageView, String url, Context context) {
        ImageLoader.load(imageView, url, context);
    }

    public void loadImage(ImageView imageView, String url, Context context) {
        ImageLoader.load(imageView, url, context);
    }
}
