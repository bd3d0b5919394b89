package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.config.data.ConfigBean;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): the SDK's remote switches. The
 * stand-in fetches none, so there is no config.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance(Context context) {
        return INSTANCE;
    }

    public ConfigBean getConfig() {
        return null;
    }
}
