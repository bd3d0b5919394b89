/*
 * Each theme list is one JSON string under its own key, parsed in full on every read and rewritten
 * in full on every change. getThemes, putThemes and addTheme carry that round trip for this class
 * and the rest of the package. Lists keep the newest entry first.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obraren.callshow.base.bean.ShowItem;
import com.obraren.callshow.base.bean.ThemeData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's themes, kept as JSON in the app's store (SharedPrefs): the liked ones, the mine ones
 * (picked or set), the downloaded ones and the current one, plus the page each theme
 * classification was left on.
 */
public class LikeDataProvider {
    public static final String likedThemesKey = "key_liked_themes";
    public static final String mineThemesKey = "key_mine_themes";
    public static final String downloadedThemesKey = "key_downloaded_themes";
    public static final String currentThemeKey = "key_current_theme";
    /**
     * A prefix: getShowItem appends the classification id, so id "12" is read from
     * "key_show_item_12".
     */
    public static final String showItemKey = "key_show_item_";

    static final Gson GSON = new Gson();

    public static List<ThemeData> getLikedThemes() {
        return getThemes(likedThemesKey);
    }

    public static List<ThemeData> getMineThemes() {
        return getThemes(mineThemesKey);
    }

    public static List<ThemeData> getDownloadedThemes() {
        return getThemes(downloadedThemesKey);
    }

    public static ThemeData getCurrentTheme() {
        // Gson returns null for a null or empty string, so this is null when no current theme is
        // stored.
        return GSON.fromJson(SharedPrefs.getString(currentThemeKey), ThemeData.class);
    }

    public static ShowItem getShowItem(String classifyId) {
        return GSON.fromJson(SharedPrefs.getString(showItemKey + classifyId), ShowItem.class);
    }

    public static void toggleLike(ThemeData theme) {
        // The flag flips first so the copy saved below carries the new state. remove finds the old
        // copy through ThemeData.equals.
        theme.setLiked(!theme.isLiked());
        List<ThemeData> liked = getLikedThemes();
        liked.remove(theme);
        if (theme.isLiked()) {
            liked.add(0, theme);
        }
        putThemes(likedThemesKey, liked);
    }

    /**
     * Keeps the theme first among the mine themes.
     */
    public static void saveTheme(ThemeData theme) {
        addTheme(mineThemesKey, theme);
    }

    /**
     * Where temporary audio goes; clearing the cache deletes it.
     */
    public static String getTempAudioPath() {
        File dir = new File(ThemeRepository.getDir(), "temp");
        // The path is returned whether or not mkdirs succeeds.
        dir.mkdirs();
        return dir.getPath();
    }

    static List<ThemeData> getThemes(String key) {
        List<ThemeData> themes = GSON.fromJson(SharedPrefs.getString(key),
                new TypeToken<List<ThemeData>>() {}.getType());
        return themes == null ? new ArrayList<>() : themes;
    }

    static void putThemes(String key, List<ThemeData> themes) {
        SharedPrefs.prefs().edit().putString(key, GSON.toJson(themes)).apply();
    }

    static void addTheme(String key, ThemeData theme) {
        List<ThemeData> themes = getThemes(key);
        // Removing before inserting moves an existing entry to the front instead of duplicating
        // it: [A, B, C] plus B gives [B, A, C].
        themes.remove(theme);
        themes.add(0, theme);
        putThemes(key, themes);
    }
}
