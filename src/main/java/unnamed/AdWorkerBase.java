/*
 * Shared state and defaults for one ad slot of one ad network, built on AdLoader. The constructor
 * copies the slot id and property from the position config and keeps the context in three forms. A
 * subclass loads in loadAfterInit, shows in doShow, and reports through adListener. Here, loadNext
 * only reports failure, renderNativeView binds loaded native data to the banner container, and
 * destroy drops the listener so later reports go nowhere.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

/**
 * 广告源基类：一个广告平台的一个广告位，由子类实现加载与展示
 */
public abstract class AdWorkerBase extends AdLoader {

    public static final String AD_LOG_TAG = "xmscenesdk_AD_LOAD";

    // 非Activity类型的context时为null
    public Activity activity;
    public Context context;
    public Context application;
    public int property;
    public boolean loadSucceed;
    public IAdListener adListener;
    public AdWorkerParams params;

    public AdWorkerBase(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.application = context.getApplicationContext();
        this.source = source;
        this.positionId = positionConfig.getAdId();
        this.property = positionConfig.getProperty();
        this.adListener = adListener;
        this.params = params;
        this.sceneAdId = sceneAdId;
    }

    public abstract void loadAfterInit();

    public abstract void doShow(Activity activity);

    /**
     * 本广告源无广告，交给广告串的下一个广告源；没有下一个时回调失败
     */
    public void loadNext() {
        // The listener is null after onDestroy. The message joins the scene id and the slot id,
        // e.g. "s1 p9 无广告".
        if (adListener != null) {
            adListener.onAdFailed(sceneAdId + " " + positionId + " 无广告");
        }
    }

    public void loadFailStat(String msg) {
        LogUtils.loge(AD_LOG_TAG, "广告源 " + positionId + " 加载失败 " + msg);
    }

    public void setCurADSourceEcpmPrice(Double price) {
        ecpm = price;
    }

    /**
     * 把原生广告注册到Banner容器上并回调展示
     */
    public void renderNativeView() {
        ViewGroup container = params != null ? params.getBannerContainer() : null;
        // Nothing is bound or reported unless both a loaded native ad and a banner container
        // exist; the container is passed as both of registerView's arguments.
        if (nativeAdData != null && container != null) {
            nativeAdData.registerView(container, container);
            if (adListener != null) {
                adListener.onAdShowed();
            }
        }
    }

    @Override
    public void destroy() {
        onDestroy();
    }

    public void onDestroy() {
        // Once the listener is gone, the null checks in loadNext and renderNativeView skip
        // reporting.
        adListener = null;
    }

    public void onResume() {
    }

    /**
     * By default there are no advertiser details; a subclass that has them overrides this.
     */
    public JSONObject getAdvertisersInformation() throws Throwable {
        return null;
    }

    /**
     * By default the slot neither supports eCPM calculation nor counts as a video ad.
     */
    public boolean isSupportCalculateECPM() {
        return false;
    }

    public boolean isVideo() {
        return false;
    }
}
