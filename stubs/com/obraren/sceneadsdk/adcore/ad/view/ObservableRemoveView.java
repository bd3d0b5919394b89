package com.obraren.sceneadsdk.adcore.ad.view;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): a view that tells its listener when
 * it is taken off the window.
 */
public class ObservableRemoveView extends View {
    private OnRemoveListener removeListener;

    public ObservableRemoveView(Context context) {
        super(context);
    }

    public void setRemoveListener(OnRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (removeListener != null) {
            removeListener.onRemoved();
        }
    }

    public interface OnRemoveListener {
        void onRemoved();
    }
}
