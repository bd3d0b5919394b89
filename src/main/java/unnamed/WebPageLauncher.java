/*
 * Starts the app's activities and outside pages through one private start method. Most methods
 * build an explicit Intent for a fixed page, and a few pass extras that the target page reads by
 * key. Several are aliases: openUserAgreement and openServiceTerms both open the service list, and
 * openSettingsPage forwards to launch with a jump code. From launch, only the two jump codes below
 * open anything.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.obraren.callshow.activity.AboutActivity;
import com.obraren.callshow.activity.FixToolActivity;
import com.obraren.callshow.activity.FeedbackActivity;
import com.obraren.callshow.activity.MainActivity;
import com.obraren.callshow.activity.MineLikeRingActivity;
import com.obraren.callshow.activity.PrivacyPolicyActivity;
import com.obraren.callshow.activity.ServiceListActivity;
import com.obraren.callshow.activity.SettingActivity;
import com.obraren.callshow.activity.WebViewActivity;

/**
 * Opens the app's pages: the agreement and policy pages, web pages by URL, other apps' pages, and
 * the main screen's tabs by jump code (7 the call-show home tab, 105 the ring tab).
 */
public class WebPageLauncher {
    public static final int CODE_CALL_SHOW = 7;
    public static final int CODE_RING = 105;

    /**
     * Opened in WebViewActivity by openFaq, under the "url" extra.
     */
    static final String FAQ_URL = "https://app.example/callshow-front/faq.html?prdid=15252";

    public static void openPrivacyPolicy(Context context) {
        start(context, new Intent(context, PrivacyPolicyActivity.class));
    }

    public static void openServiceList(Context context) {
        start(context, new Intent(context, ServiceListActivity.class));
    }

    public static void openUserAgreement(Context context) {
        openServiceList(context);
    }

    public static void openServiceTerms(Context context) {
        openServiceList(context);
    }

    public static void openAboutUs(Context context) {
        start(context, new Intent(context, AboutActivity.class));
    }

    public static void openSetting(Context context) {
        start(context, new Intent(context, SettingActivity.class));
    }

    public static void openFeedback(Context context) {
        start(context, new Intent(context, FeedbackActivity.class));
    }

    public static void openFaq(Context context) {
        start(context, new Intent(context, WebViewActivity.class).putExtra("url", FAQ_URL));
    }

    public static void openFixTool(Context context) {
        start(context, new Intent(context, FixToolActivity.class));
    }

    /** A web page in WebViewActivity, under or below the status bar, on the given background. */
    public static void launch(Context context, String url, boolean fullScreen, boolean isWhiteStatus, int background) {
        // These extra keys must match the ones WebViewActivity reads; background is passed as a
        // plain int.
        start(context, new Intent(context, WebViewActivity.class)
                .putExtra("url", url)
                .putExtra("fullScreen", fullScreen)
                .putExtra("isWhiteStatus", isWhiteStatus)
                .putExtra("background", background));
    }

    /** The main screen, on the tab the jump code names; other codes open nothing. */
    public static void launch(int code, Context context) {
        if (code == CODE_CALL_SHOW || code == CODE_RING) {
            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and clears
            // activities above it. This Intent is delivered to that activity, so no second main
            // screen is stacked.
            start(context, new Intent(context, MainActivity.class)
                    .putExtra(MainActivity.EXTRA_JUMP_CODE, code)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }

    public static void openSettingsPage(int code, Context context) {
        // Codes other than 7 and 105 open nothing, as in launch.
        launch(code, context);
    }

    /** The URL in the given app; the web page stays when the app cannot open it. */
    public static void openUrlWithApp(Context context, String url, String packageName) {
        try {
            // setPackage limits the Intent to that one app. If the app is missing or cannot show
            // the URL, startActivity throws ActivityNotFoundException, which is logged and
            // ignored.
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(packageName));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** The system page where the phone app (and with it the call screen) is chosen. */
    public static void openPermissionSettings(Context context) {
        try {
            // A device with no activity for this settings action throws here; the exception is
            // logged and nothing opens.
            start(context, new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** The favourites, on the video list (type 0) or the ring list (type 1). */
    public static void openMineLike(Context context, int type) {
        start(context, new Intent(context, MineLikeRingActivity.class).putExtra("type", type));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK or Android throws; an Activity context stays in its current
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
