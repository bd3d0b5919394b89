package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): the base of a native ad's views in
 * a container. The stand-in's native ads carry nothing to bind.
 */
public abstract class NativeAdBaseView {
    public final Context context;
    public final ViewGroup container;

    public NativeAdBaseView(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    public void bindAd(NativeAd<?> ad) {
    }

    public abstract View getButtonView();
}
