/*
 * Inflates the tip, wraps it in a popup and shows it below the contacts option once that view is
 * laid out.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obraren.callshow.R;

/**
 * The one-time guide in the theme dialog: a tip under the "chosen contacts" option. A tap on the
 * tip or outside it closes it.
 */
public class GuideHelper {

    public static void showGuide(Activity activity, View contentView) {
        View anchor = contentView.findViewById(R.id.radio_type_contact);
        TextView tip = (TextView) activity.getLayoutInflater().inflate(R.layout.view_guide_tip, null);
        // The final true makes the popup focusable, which together with setOutsideTouchable lets
        // outside touches dismiss it.
        PopupWindow popup = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        tip.setOnClickListener(v -> popup.dismiss());
        // Posting waits until the anchor is attached and measured. The finishing check keeps the
        // popup off a screen that is closing.
        anchor.post(() -> {
            if (!activity.isFinishing()) {
                popup.showAsDropDown(anchor);
            }
        });
    }
}
