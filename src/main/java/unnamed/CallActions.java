package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.io.File;

/** The phone actions the call-show pages hand to Android. */
public class CallActions {

    public static void sendSms(Activity activity, String number) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)));
    }

    public static void dial(Activity activity, String number) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /**
     * Makes the file at path the phone's ringtone. False when the file is missing or the app may
     * not write system settings.
     */
    public static boolean setRingtone(Context context, String path) {
        File file = new File(path);
        if (!file.exists() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context))) {
            return false;
        }
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, Uri.fromFile(file));
        return true;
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
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
    }
}
