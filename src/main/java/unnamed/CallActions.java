/*
 * Wraps the Android calls behind the call-show screens: intents for SMS, dialing, the ringtone and
 * the default phone app, media-store and contacts queries, and permission requests. Most methods
 * act at once on the caller's thread. queryLocalVideos alone moves its work to the AsyncTask pool
 * and posts the answer back through RxHelper. getContacts queries the contacts provider
 * synchronously on the calling thread.
 */
package unnamed;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.callshow.bean.ContactInfo;
import com.obraren.callshow.bean.VideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The phone actions the call-show pages hand to Android. */
public class CallActions {

    public static void sendSms(Activity activity, String number) {
        // smsto: opens an SMS composer addressed to number; startActivity throws
        // ActivityNotFoundException if no app handles the intent.
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)));
    }

    public static void dial(Activity activity, String number) {
        // ACTION_DIAL only fills the number into the dialer, so no CALL_PHONE permission is
        // needed.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /**
     * Makes the file at path the phone's ringtone. False when the file is missing or the app may
     * not write system settings.
     */
    public static boolean setRingtone(Context context, String path) {
        File file = new File(path);
        // From Android M, setting the default ringtone needs the WRITE_SETTINGS grant, which
        // canWrite reports.
        if (!file.exists() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context))) {
            return false;
        }
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, Uri.fromFile(file));
        return true;
    }

    /**
     * Lists the phone's videos, newest first, from Android's media store on a worker thread; the
     * list (empty when none can be read) comes back on the main thread.
     */
    public static void queryLocalVideos(Context context, ResultConsumer<List<VideoInfo>> callback) {
        // The application context is kept so the background task does not hold on to the calling
        // activity.
        Context app = context.getApplicationContext();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            List<VideoInfo> videos = new ArrayList<>();
            // Only the DATA column, the file path, is read, and DATE_ADDED DESC puts the newest
            // video first.
            try (Cursor cursor = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media.DATA}, null, null,
                    MediaStore.Video.Media.DATE_ADDED + " DESC")) {
                // A null cursor skips the loop and yields an empty list.
                while (cursor != null && cursor.moveToNext()) {
                    VideoInfo video = new VideoInfo();
                    video.setPath(cursor.getString(0));
                    videos.add(video);
                }
            } catch (RuntimeException e) {
                // A provider or permission error is only logged; the part of the list gathered so
                // far is still delivered.
                LogUtil.d("CallActions", "can't list videos: " + e);
            }
            // callback always runs, on the main thread, even after an error.
            RxHelper.runOnMainThread(() -> callback.accept(videos));
        });
    }

    /** Whether a page may show playback: it still has its context. */
    public static boolean canPlay(Context context) {
        return context != null;
    }

    /** True when the media volume, which rings are previewed on, is off. */
    public static boolean isMute(Context context) {
        if (context == null) {
            return false;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Only the music stream is checked, so a silent ringer with the media volume up counts as
        // not mute.
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
    }

    /** Whether the app is the default phone app, so its call screen replaces the system's. */
    public static boolean isDefaultCallShow(Context context) {
        // getDefaultDialerPackage needs API 23, so older systems always report false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        TelecomManager telecom = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        return context.getPackageName().equals(telecom.getDefaultDialerPackage());
    }

    /** Asks Android to make the app the default phone app. */
    public static void setDefaultCallShow(Activity activity) {
        Intent intent;
        // From Android Q the dialer role is requested through RoleManager; before that, the
        // change-default-dialer intent names this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent = activity.getSystemService(RoleManager.class).createRequestRoleIntent(RoleManager.ROLE_DIALER);
        } else {
            intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                    .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, activity.getPackageName());
        }
        // This only opens the system prompt; the user's answer is not read here, so callers check
        // isDefaultCallShow again afterwards.
        activity.startActivity(intent);
    }

    /**
     * The debug action of the About page's version row: opens the system page where the phone app
     * (and with it the call screen) is chosen. False when no such page exists.
     */
    public static boolean executeAction(Context context) {
        try {
            // NEW_TASK lets a non-activity context start the settings page.
            context.startActivity(new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Asks for the permissions the call show needs; the callback gets whether all were granted. */
    public static void requestCallShowPermission(Activity activity, ResultConsumer<Boolean> callback) {
        // activity must be an AppCompatActivity, or this cast throws ClassCastException.
        PermissionUtil.requestPermission((AppCompatActivity) activity, "设置", new PermissionUtil.Callback() {
            @Override
            public void onGranted(ThemeEvent event) {
                callback.accept(true);
            }

            @Override
            public void onDenied(ThemeEvent event) {
                callback.accept(false);
            }
        });
    }

    /**
     * The phone's contacts that have a number, each under the first letter of its sort key (A-Z,
     * else #), listed A-Z then #. Empty when the contacts can't be read.
     */
    public static List<ContactInfo> getContacts(Context context) {
        List<ContactInfo> contacts = new ArrayList<>();
        // The columns are read below by index 0, 1 and 2, so their order here matters.
        String[] projection = {Phone.DISPLAY_NAME, Phone.NUMBER, Phone.SORT_KEY_PRIMARY};
        // The Phone table has one row per number, so a contact with two numbers is listed twice.
        try (Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI, projection, null, null, Phone.SORT_KEY_PRIMARY)) {
            while (cursor != null && cursor.moveToNext()) {
                String key = cursor.getString(2);
                // The letter is the first character of the sort key, upper-cased; an empty or null
                // key goes under #.
                String letter = TextUtils.isEmpty(key) ? "#" : key.substring(0, 1).toUpperCase(Locale.ROOT);
                // Anything outside A-Z, such as a digit or a non-Latin character, goes under #;
                // e.g. the sort key "7abc" gives #.
                contacts.add(new ContactInfo(cursor.getString(0), cursor.getString(1), letter.matches("[A-Z]") ? letter : "#"));
            }
        } catch (SecurityException e) {
            // Without the contacts permission there is no one to list.
        }
        // '[' follows 'Z', so # comes last; the sort is stable and keeps the sort-key order.
        Collections.sort(contacts, (a, b) -> a.getLetter().replace("#", "[").compareTo(b.getLetter().replace("#", "[")));
        return contacts;
    }
}
