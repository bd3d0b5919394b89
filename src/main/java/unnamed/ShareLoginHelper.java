/*
 * Asks UMShareAPI for the user's info on the chosen platform and folds its four outcomes into two
 * callbacks.
 */
package unnamed;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Logs in through Umeng on the given platform and reports the outcome once.
 */
public class ShareLoginHelper {

    public interface LoginCallback {
        void onSuccess();

        void onFailure();
    }

    public static void login(SHARE_MEDIA platform, Activity activity, LoginCallback callback) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                // The returned profile data is not passed on; only success is reported.
                callback.onSuccess();
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
                callback.onFailure();
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
                // A cancel is reported the same way as an error, so the caller sees one failure
                // path.
                callback.onFailure();
            }
        });
    }
}
