/*
 * Stores and reads whether the call show plays sound, as a boolean in the app's shared preferences
 * file, defaulting to true. setVoiceOn uses apply, so the new value is seen in memory at once
 * while the disk write happens in the background.
 */
package unnamed;

import android.content.Context;

import com.obraren.callshow.base.CallShowApplication;

/**
 * Whether the call show plays its sound; on unless the user turned it off.
 */
public class VoiceUtils {

    public static final String voiceOnKey = "key_call_show_voice_on";

    public static boolean isVoiceOn(Context context) {
        return context.getSharedPreferences(CallShowApplication.PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(voiceOnKey, true);
    }

    public static void setVoiceOn(boolean voiceOn, Context context) {
        context.getSharedPreferences(CallShowApplication.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(voiceOnKey, voiceOn).apply();
    }
}
