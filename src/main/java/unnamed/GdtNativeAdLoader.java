/*
 * Loads one native ad from the ad SDK for a configured position and reports the outcome through
 * the worker base. loadAfterInit requests the ad; on success the first returned ad is kept, its
 * price recorded when available, wrapped for display and signalled to the listener, while an empty
 * result or an error moves on to the next source. Showing, resuming and destroying then act on
 * that stored ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

public class GdtNativeAdLoader extends AdWorkerBase {

    /**
     * Set only in onADLoaded and null until a load succeeds, which is why onDestroy and onResume
     * check it.
     */
    public NativeUnifiedADData nativeUnifiedAd;

    public GdtNativeAdLoader(Context context, AdSource sdkPlatform, PositionConfigBean.PositionConfigItem sdkPositionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, sdkPlatform, sdkPositionConfig, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public void doShow(Activity activity) {
        renderNativeView();
    }

    @Override
    public void loadAfterInit() {
        NativeUnifiedAD loader = new NativeUnifiedAD(application, positionId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                // A null or empty list is handled like a failed load and handed on to the next
                // source.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    return;
                }
                nativeUnifiedAd = ads.get(0);
                try {
                    // When property is 5 the raw eCPM is divided by 100, e.g. 1234 becomes 12.34,
                    // and -1 means no price, so nothing is set; otherwise the eCPM level is stored
                    // as it is.
                    if (property == 5) {
                        int ecpmLevel = nativeUnifiedAd.getECPM();
                        if (ecpmLevel != -1) {
                            setCurADSourceEcpmPrice(Double.valueOf(ecpmLevel / 100.0));
                        }
                    } else {
                        setCurADSourceEcpmPrice(Double.valueOf(nativeUnifiedAd.getECPMLevel()));
                    }
                } catch (Exception e) {
                    // The price is optional; a failure here does not stop the load
                }

                nativeAdData = new GdtNativeAd(nativeUnifiedAd, sceneAdId, getSource().getSourceType(), positionId, adListener);
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                // Logs the error, moves on to the next source, then records the failure as
                // code-message text.
                LogUtils.loge(AD_LOG_TAG, "GDTLoader onADError: " + error.getErrorCode() + ", " + error.getErrorMsg());
                loadNext();
                loadFailStat(error.getErrorCode() + "-" + error.getErrorMsg());
            }
        });
        // Asks for a single ad, matching the use of only the first list element.
        loader.loadData(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.resume();
        }
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // Reads the raw ad JSON out of the SDK's private fields
        Field originNativeUnifiedADDataField = nativeUnifiedAd.getClass().getDeclaredField("a");
        originNativeUnifiedADDataField.setAccessible(true);
        Object originNativeUnifiedADData = originNativeUnifiedADDataField.get(nativeUnifiedAd);
        // Each step reads a field of the object found in the previous step, and the last field is
        // looked up on the ad data's superclass; a missing field or a null ad throws out through
        // the Throwable clause.
        Field adDataInNativeUnifiedADDataField = originNativeUnifiedADData.getClass().getDeclaredField("t");
        adDataInNativeUnifiedADDataField.setAccessible(true);
        Object adData = adDataInNativeUnifiedADDataField.get(originNativeUnifiedADData);
        Field jsonField = adData.getClass().getSuperclass().getDeclaredField("E");
        jsonField.setAccessible(true);
        return (JSONObject) jsonField.get(adData);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
