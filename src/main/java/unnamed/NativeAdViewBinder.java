/*
 * Extends the base native ad view so that, after the ad is bound, the button view is shown or
 * hidden by the config's show-button flag. When the button is shown, a click removes the container
 * from its parent, tells the ad's listener it was closed and reports the click to the analytics
 * helper.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.config.data.ConfigBean;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;

public abstract class NativeAdViewBinder extends NativeAdBaseView {

    public NativeAdViewBinder(Context context, ViewGroup container) {
        super(context, container);
    }

    /**
     * 绑定NativeAd<br/>
     * 根据ConfigBean是否支持显示设置的图标显示
     */
    @Override
    public void bindAd(NativeAd<?> ad) {
        super.bindAd(ad);

        View buttonView = getButtonView();
        // With a null ad or no button view, only the base binding runs and the button's visibility
        // stays as it was.
        if (ad == null || buttonView == null) {
            return;
        }
        ConfigBean configBean = ConfigManager.getInstance(buttonView.getContext()).getConfig();
        // A null config counts as showing the button; only an explicit false hides it.
        if (configBean != null && !configBean.isShowButton()) {
            buttonView.setVisibility(View.GONE);
        } else {
            buttonView.setVisibility(View.VISIBLE);
            buttonView.setOnClickListener(view -> {
                //关闭按钮，关闭广告
                ViewUtils.removeParent(container);

                IAdListener listener = ad.getAdListener();
                if (listener != null) {
                    listener.onAdClosed();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

}
