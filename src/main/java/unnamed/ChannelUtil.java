/*
 * Returns the channel id stored in SharedPrefs, falling back to "official" when that id is null or
 * empty.
 */
package unnamed;

import android.text.TextUtils;

/**
 * The app's channel: the one set on the test settings screen, else the build's own.
 */
public class ChannelUtil {

    public static final String DEFAULT_CHANNEL = "official";

    public static String getChannel() {
        String channel = SharedPrefs.getChannelId();
        return TextUtils.isEmpty(channel) ? DEFAULT_CHANNEL : channel;
    }
}
