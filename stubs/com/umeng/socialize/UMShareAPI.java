package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;

/**
 * Stand-in for the Umeng share/login SDK's entry point (not served). Nobody is ever signed in:
 * a login ends in onError, removing an authorisation finds nothing to remove and completes.
 */
public class UMShareAPI {
    public static final int ACTION_DELETE = 1;
    public static final int ACTION_INFO = 2;

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    /** Whether the platform's app (WeChat) is installed on the device. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        // Both callbacks run before the call returns, whereas the SDK hands off to WeChat and
        // reports back later.
        listener.onError(platform, ACTION_INFO, new IllegalStateException("not signed in"));
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, ACTION_DELETE, Collections.<String, String>emptyMap());
    }
}
