/*
 * Keeps the activity it was built for, for as long as the item exists.
 */
package unnamed;

import android.app.Activity;

import com.kwad.sdk.api.KsContentPage;

/** The app's own item placed into the short-video feed's free slots, built for its activity. */
public class ShowSubItem implements KsContentPage.SubShowItem {
    private final Activity activity;

    public ShowSubItem(Activity activity) {
        this.activity = activity;
    }
}
