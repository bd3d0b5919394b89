/*
 * Reads the audio mode from the application's AudioManager on each call, so nothing is cached and
 * the answer reflects that moment.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.obraren.callshow.base.CallShowApplication;

/** The phone's call state, as the audio system reports it. */
public class PhoneState {

    /** True while a call (or a VoIP call) holds the audio, when a ring preview must stay quiet. */
    public static boolean isSilent() {
        AudioManager audioManager = (AudioManager) CallShowApplication.getCallShowApplication()
                .getSystemService(Context.AUDIO_SERVICE);
        int mode = audioManager.getMode();
        // Ringing and normal modes both give false; only in-call and communication modes count.
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
    }
}
