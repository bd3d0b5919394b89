package unnamed;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): a GDT native ad as a NativeAd.
 */
public class GdtNativeAd extends NativeAd<NativeUnifiedADData> {

    public GdtNativeAd(NativeUnifiedADData data, String sceneAdId, String sourceType, String positionId, IAdListener adListener) {
        super(data, adListener);
    }
}
