/*
 * Holds the folders and stored lists behind call-show themes, and the flow that applies one.
 * Folders are made on demand under the external files folder, and the theme lists and current
 * theme are kept through LikeDataProvider and SharedPrefs. apply first finds the video on disk or
 * downloads it to getLocalVideoPath. Then, in one callback, it records the theme, makes it current
 * or per-contact, can extract its sound as the ringtone, and reports the outcome.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.ContactInfo;
import com.obraren.callshow.util.RequestUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The call-show themes in use and their files: the current theme, the per-contact themes, the
 * local videos and the ring files, all under the app's files folder.
 */
public class ThemeRepository {
    public static final String contactThemesKey = "key_contact_themes";

    public static String getDir() {
        return dir(Utils.getApp().getExternalFilesDir(null), "callshow");
    }

    public static String getRingDir() {
        return dir(new File(getDir()), "ring");
    }

    /**
     * Example: an id of "42" becomes ring/42.aac under the callshow folder.
     */
    public static String newRingPath(String name) {
        return new File(getRingDir(), name + ".aac").getPath();
    }

    public static String tempPath(String name) {
        return new File(LikeDataProvider.getTempAudioPath(), name).getPath();
    }

    /**
     * Where the video of the given link is kept once downloaded or copied. A video from the device
     * is kept under its whole path's hash too, as videos in two folders may share a name.
     */
    public static String getLocalVideoPath(String videoUrl) {
        Uri uri = Uri.parse(videoUrl);
        String name = videoUrl.startsWith("http") ? uri.getLastPathSegment()
                : Integer.toHexString(uri.getPath().hashCode()) + "_" + uri.getLastPathSegment();
        return new File(dir(new File(getDir()), "video"), name).getPath();
    }

    /**
     * The current theme's local video, or null.
     */
    public static String getDefaultVideoPath() {
        ThemeData theme = LikeDataProvider.getCurrentTheme();
        return theme == null ? null : theme.getPath();
    }

    public static List<ThemeData> getContactThemes() {
        return LikeDataProvider.getThemes(contactThemesKey);
    }

    /**
     * The theme set for this number (spaces aside), or null when the contact has none of its own.
     */
    public static ThemeData getContactTheme(String phoneNum) {
        // The first match wins. An empty phoneNum never matches, so the loop ends with null, and a
        // theme without a number compares as the text "null".
        for (ThemeData theme : getContactThemes()) {
            if (!TextUtils.isEmpty(phoneNum) && TextUtils.equals(phoneNum.replace(" ", ""), String.valueOf(theme.getPhoneNumber()).replace(" ", ""))) {
                return theme;
            }
        }
        return null;
    }

    public static void apply(Activity activity, ThemeData theme, boolean ring, ResultConsumer<Boolean> callback) {
        apply(activity, theme, ring, null, callback);
    }

    /**
     * Downloads (or copies, for a local video) the theme's video into the app's folder, then makes
     * it the current theme, or the theme of each given contact, and one of the mine themes. The
     * callback gets true on the main thread once that is done, false if the video could not be
     * had.
     */
    public static void apply(Activity activity, ThemeData theme, boolean ring, ArrayList<ContactInfo> contacts,
                             ResultConsumer<Boolean> callback) {
        if (TextUtils.isEmpty(theme.getVideoUrl())) {
            // With no link, the theme's own file becomes a file Uri stored on the theme, so
            // getLocalVideoPath below takes its hashed-name branch.
            theme.setVideoUrl(Uri.fromFile(new File(theme.getPath())).toString());
        }
        String localPath = getLocalVideoPath(theme.getVideoUrl());
        // A null file is the failure signal. Otherwise the theme is changed in place to point at
        // the local copy before it is stored.
        ResultConsumer<File> onVideo = file -> {
            if (file == null) {
                callback.accept(false);
                return;
            }
            theme.setPath(file.getPath());
            if (theme.getVideoUrl().startsWith("http")) {
                LikeDataProvider.addTheme(LikeDataProvider.downloadedThemesKey, theme);
            }
            LikeDataProvider.saveTheme(theme);
            if (contacts == null || contacts.isEmpty()) {
                SharedPrefs.prefs().edit()
                        .putString(LikeDataProvider.currentThemeKey, LikeDataProvider.GSON.toJson(theme)).apply();
                // ring: the video's own sound becomes the ringtone too; the user is told when it can't.
                String ringPath = newRingPath(theme.getId());
                // The && short-circuits: when extraction fails, setRingtone is not tried. Either
                // failure only shows a toast, and the callback still gets true.
                if (ring && !(AudioExtractor.extract(file.getPath(), ringPath, tempPath("temp"))
                        && CallActions.setRingtone(activity, ringPath))) {
                    ToastUtils.showLong("无法设置铃声");
                }
            } else {
                List<ThemeData> contactThemes = getContactThemes();
                for (ContactInfo contact : contacts) {
                    // Any entry with exactly this number is removed first, so each contact keeps
                    // one theme; unlike getContactTheme, this compare does not strip spaces.
                    Iterator<ThemeData> it = contactThemes.iterator();
                    while (it.hasNext()) {
                        if (TextUtils.equals(it.next().getPhoneNumber(), contact.getPhoneNum())) {
                            it.remove();
                        }
                    }
                    // A Gson round trip gives each contact its own copy, so setting the number
                    // touches neither the shared theme nor the other copies.
                    ThemeData contactTheme = LikeDataProvider.GSON.fromJson(LikeDataProvider.GSON.toJson(theme), ThemeData.class);
                    contactTheme.setPhoneNumber(contact.getPhoneNum());
                    contactThemes.add(contactTheme);
                }
                LikeDataProvider.putThemes(contactThemesKey, contactThemes);
            }
            callback.accept(true);
        };
        // An existing file at the target path is reused without any check, so each local name is
        // downloaded only once.
        if (new File(localPath).isFile()) {
            onVideo.accept(new File(localPath));
        } else {
            RequestUtil.download(theme.getVideoUrl(), localPath, onVideo);
        }
    }

    private static String dir(File parent, String name) {
        File dir = new File(parent, name);
        // The mkdirs result is not checked; the path is returned either way.
        dir.mkdirs();
        return dir.getPath();
    }
}
