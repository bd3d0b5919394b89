/*
 * Adds a zero-by-zero ObservableRemoveView to the given ViewGroup and relays its removal callback
 * to the listener, swallowing any Exception the listener throws. A null ViewGroup or a null
 * listener makes the call do nothing.
 */
package unnamed;

import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.view.ObservableRemoveView;

/**
 * 监听removeView后通知外部
 */
public class RemoveViewHelper {

    public static void attach(ViewGroup viewGroup, ObservableRemoveView.OnRemoveListener listener) {
        if (viewGroup != null) {
            ObservableRemoveView removeView = new ObservableRemoveView(viewGroup.getContext());
            viewGroup.addView(removeView, 0, 0);
            removeView.setRemoveListener(() -> {
                if (listener != null) {
                    try {
                        listener.onRemoved();
                    } catch (Exception e) {
                        // no-op
                    }
                }

            });
        }
    }
}
