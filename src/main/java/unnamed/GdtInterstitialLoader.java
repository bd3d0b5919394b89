/*
 * Loads and shows a full-screen interstitial video ad through UnifiedInterstitialAD as one ad
 * source in the AdWorkerBase flow. loadAfterInit needs an Activity; without one it passes to the
 * next source and records a failure. Otherwise it creates the ad with a listener that turns SDK
 * callbacks into IAdListener calls: a received ad sets the price, marks loadSucceed and reports
 * onAdLoaded; exposure, click and close are forwarded; no ad moves on to the next source. doShow
 * and getAdvertisersInformation use the interstitialAd field that this load sets, and destroy
 * releases it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class GdtInterstitialLoader extends AdWorkerBase {

    public UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfig, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The field stays null when loading stopped at the Activity check, so destroy only
        // releases an ad that was created.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public void doShow(Activity activity) {
        // Showing before loadAfterInit has created the ad does nothing and gives no callback.
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
    }

    @Override
    public void loadAfterInit() {
        if (activity == null) {
            LogUtils.logi(AD_LOG_TAG, "GDT 全屏视频 不支持使用非Activity类型的context！");
            // The chain moves on to the next source first, then the failure is recorded with the
            // same message as the log.
            loadNext();
            loadFailStat("GDT 全屏视频 不支持使用非Activity类型的context！");
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, "广告位 " + sceneAdId + " GDT 全屏视频 不支持使用非Activity类型的context！", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        interstitialAd = new UnifiedInterstitialAD(activity, positionId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtils.logi(null, "GDTLoader12 onADReceive");
                try {
                    // When property is 5, the price is the ECPM divided by 100, for example 1500
                    // becomes 15.0, and -1 leaves the price unset; otherwise the ECPM level string
                    // is parsed as a double. A failed read or parse is swallowed, so the load
                    // still counts as a success.
                    if (property == 5) {
                        int ecpm = interstitialAd.getECPM();
                        if (ecpm != -1) {
                            setCurADSourceEcpmPrice(ecpm / 100d);
                        }
                    } else {
                        setCurADSourceEcpmPrice(Double.valueOf(interstitialAd.getECPMLevel()));
                    }
                } catch (Exception ignored) {
                }

                // loadSucceed is set before onAdLoaded, so a listener that checks it during that
                // call sees true.
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // The media listener is only attached once an ad is received; among its callbacks
                // only onVideoComplete reaches adListener, the rest just log.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        LogUtils.logi(null, "GDTLoader12 onVideoInit");
                    }

                    @Override
                    public void onVideoLoading() {
                        LogUtils.logi(null, "GDTLoader12 onVideoLoading");
                    }

                    @Override
                    public void onVideoReady(long l) {
                        LogUtils.logi(null, "GDTLoader12 onVideoReady,videoDuration:" + l);
                    }

                    @Override
                    public void onVideoStart() {
                        LogUtils.logi(null, "GDTLoader12 onVideoStart");
                    }

                    @Override
                    public void onVideoPause() {
                        LogUtils.logi(null, "GDTLoader12 onVideoPause");
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(null, "GDTLoader12 onVideoComplete");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        LogUtils.logi(null, "GDTLoader12 onVideoError" + (adError != null ? ("message：" + adError.getErrorMsg() + ",code" + adError.getErrorCode()) : ""));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        LogUtils.logi(null, "GDTLoader12 onVideoPageOpen");
                    }

                    @Override
                    public void onVideoPageClose() {
                        LogUtils.logi(null, "GDTLoader12 onVideoPageClose");
                    }
                });
            }

            @Override
            public void onADExposure() {
                LogUtils.logi(null, "GDTLoader12 onADExposure");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.logi(null, "GDTLoader12 onADClicked");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpened() {
                LogUtils.logi(null, "GDTLoader12 onADOpened");
            }

            @Override
            public void onADClosed() {
                LogUtils.logi(null, "GDTLoader12 onADClosed");
                if (adListener != null) {
                    // On close the listener always gets onRewardFinish first and then onAdClosed.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logi(null, "GDTLoader12 onNoAD: " + adError.getErrorMsg());
                // A missing ad hands off to the next source, then records a failure string built
                // as error code, a dash and the message.
                loadNext();
                loadFailStat(adError.getErrorCode() + "-" + adError.getErrorMsg());
            }

            @Override
            public void onVideoCached() {
                LogUtils.logi(null, "GDTLoader12 onVideoCached");
            }


            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        });
        // Loading is asynchronous: the result comes back through onADReceive or onNoAD.
        interstitialAd.loadFullScreenAD();
    }

    // 通过反射读取GDT SDK内部的广告主信息
    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        Field delegateField = interstitialAd.getClass().getSuperclass().getSuperclass().getDeclaredField("a");
        delegateField.setAccessible(true);
        Object delegate = delegateField.get(interstitialAd);
        Field adField = delegate.getClass().getDeclaredField("a");
        adField.setAccessible(true);
        Object adObj = adField.get(delegate);
        Field flagField = adObj.getClass().getDeclaredField("g");
        flagField.setAccessible(true);
        Object flagObj = flagField.get(adObj);
        Object adInfoObj = null;
        boolean isNewApi = (boolean) flagObj;
        if (isNewApi) {
            Field dataField = adObj.getClass().getDeclaredField("c");
            dataField.setAccessible(true);
            Object adData = dataField.get(adObj);
            Method infoMethod = adData.getClass().getDeclaredMethod("v");
            adInfoObj = infoMethod.invoke(adData);
        } else {
            Field dataField = adObj.getClass().getDeclaredField("b");
            dataField.setAccessible(true);
            Object adData = dataField.get(adObj);
            Method infoMethod = adData.getClass().getDeclaredMethod("q");
            adInfoObj = infoMethod.invoke(adData);
        }
        JSONObject advertisersInformation = null;
        // A null info object leads to a null result rather than an exception.
        if (adInfoObj != null) {
            // getDeclaredMethod only finds methods declared on that exact class, so for a class
            // whose name lacks "BaseAdInfo", E is looked up on its direct superclass.
            if (adInfoObj.getClass().getName().contains("BaseAdInfo")) {
                Method method = adInfoObj.getClass().getDeclaredMethod("E");
                advertisersInformation = (JSONObject) method.invoke(adInfoObj);
            } else {
                Method method = adInfoObj.getClass().getSuperclass().getDeclaredMethod("E");
                advertisersInformation = (JSONObject) method.invoke(adInfoObj);
            }
        }


        return advertisersInformation;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Always true, so the pricing read in onADReceive is treated as usable for ECPM
        // calculation.
        return true;
    }

    @Override
    public boolean isVideo() {
        // Always reports a video ad, matching the full-screen video format loaded here.
        return true;
    }
}
