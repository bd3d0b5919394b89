/*
 * Keeps the app's small persistent settings in one SharedPreferences file, reached through prefs()
 * via the application object that Utils.getApp() returns. Typed put and get helpers apply each
 * key's own default, and most named accessors are one-line calls to them; writes use apply(), so
 * they return before the data reaches disk. A group of today-scoped counters shares one last-used
 * timestamp. Their setters first wipe counters left from an earlier day, then write the value,
 * then refresh the timestamp, and their getters return zero once that timestamp fails the day
 * check. Serializable objects are stored as uppercase hex strings of their Java serialized bytes,
 * written on an RxJava io thread and read back synchronously.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.obraren.callshow.base.util.DateTimeUtils;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Holds only static members, so every caller shares the same file and key constants without
 * creating an instance.
 */
public class SharedPrefs {
    /**
     * Name of the preferences file. Changing it points every accessor at a new, empty file, and
     * earlier saved values would then read back as their defaults.
     */
    public static final String prefsName = "share_data";
    /**
     * Each accessor pair below reads and writes under one of these key strings, so changing a
     * string leaves whatever was stored under the old one unreachable.
     */
    public static final String useCallshowKey = "key_use_callshow";
    public static final String firstLaunchKey = "key_first_launch";
    public static final String newUserDialogKey = "key_new_user_dialog";
    public static final String lockScreenAdKey = "key_lock_screen_ad";
    public static final String showThemeSelectGuideKey = "key_show_theme_select_guide";
    public static final String onrKeyFixCountKey = "key_onr_key_fix_count";
    public static final String firstCallCompleteKey = "key_first_call_complete";
    public static final String showThemeContactGuideKey = "key_show_theme_contact_guide";
    public static final String closeRetainCountKey = "key_close_retain_count";
    public static final String originalChannelKey = "key_original_channel";
    public static final String showPageScrollGuideKey = "key_show_page_scroll_guide";
    public static final String firstThemeDetailKey = "key_first_theme_detail";
    public static final String mineFixGuideKey = "key_mine_fix_guide";
    public static final String showCleanDialogKey = "key_show_clean_dialog";
    public static final String themeFirstPageKey = "key_theme_first_page";
    public static final String showLocalVideoGuideKey = "key_show_local_video_guide";
    public static final String fixtoolOnekeyShowKey = "key_fixtool_onekey_show";
    public static final String fixtoolFaqGuideKey = "key_fixtool_faq_guide";
    public static final String deviceIdKey = "key_device_id";
    public static final String channelIdKey = "key_channel_id";
    public static final String versionCodeKey = "key_version_code";
    public static final String releaseEnvironmentKey = "key_release_environment";
    public static final String pushOnKey = "key_push_on";
    public static final String clickLikeNumKey = "key_click_like_num";
    public static final String showWallpaperRingGuideKey = "key_show_wallpaper_ring_guide";
    public static final String isFirstSetWallpaperKey = "key_is_first_set_wallpaper";
    public static final String isFirstSetRingKey = "key_is_first_set_ring";
    public static final String isFirstTemplateExposureKey = "key_is_first_template_exposure";
    public static final String strongPermissionDialogShowKey = "key_strong_permission_dialog_show";
    public static final String isFirstFlingKey = "key_is_first_fling";
    public static final String todayVideoFlingCountKey = "key_today_video_fling_count";
    public static final String todayVideoBrowseTimeKey = "key_today_video_browse_time";
    public static final String todayVideoAddCoinCountKey = "key_today_video_add_coin_count";
    public static final String todayVideoAddCoinAmountKey = "key_today_video_add_coin_amount";
    public static final String todayVideoLastTimeKey = "key_today_video_last_time";
    public static final String isFirstSetCallshowKey = "key_is_first_set_callshow";
    public static final String isFirstSetCallshowAdKey = "key_is_first_set_callshow_ad";
    public static final String todayCallshowAddCoinCountKey = "key_today_callshow_add_coin_count";
    public static final String todayCallshowAddCoinAmountKey = "key_today_callshow_add_coin_amount";
    public static final String needTaskCenterGuideKey = "key_need_task_center_guide";
    public static final String isFirstBrowseShortVideoKey = "key_is_first_browse_short_video";
    public static final String needNewUserRewardDialogKey = "key_need_new_user_reward_dialog";
    public static final String showRingGuideKey = "key_show_ring_guide";
    public static final String showWallpaperGuideKey = "key_show_wallpaper_guide";
    public static final String showVideoWatchGuideKey = "key_show_video_watch_guide";
    public static final String showKsvideoWatchGuideKey = "key_show_ksvideo_watch_guide";
    public static final String showVideoScrollPageGuideKey = "key_show_video_scroll_page_guide";
    public static final String auditShowLockscreenKey = "key_audit_show_lockscreen";
    public static final String newUserNoShowGiftadKey = "key_new_user_no_show_giftad";
    public static final String newUserNoShowGiftadTimeKey = "key_new_user_no_show_giftad_time";
    public static final String hasInitDangerSdkKey = "key_has_init_danger_sdk";
    public static final String uploadGtTimeKey = "key_upload_gt_time";
    public static final String userIsLogoutKey = "key_user_is_logout";
    public static final String lockscreenJumpCountKey = "key_lockscreen_jump_count";
    public static final String lastLockscreenJumpTimeKey = "key_last_lockscreen_jump_time";
    /** The content server's base address; unset, the app's server_base_url setting is used. */
    public static final String serverBaseUrlKey = "key_server_base_url";

    public static final CompositeDisposable disposableBag = new CompositeDisposable();

    /**
     * Defaults to true, so the theme-select guide counts as pending until
     * setShowThemeSelectGuide(false) is stored.
     */
    public static boolean isShowThemeSelectGuide() {
        return getBoolean(showThemeSelectGuideKey, true);
    }

    /**
     * Each put opens a fresh editor and finishes with apply(), which updates the in-memory map at
     * once and writes the file in the background, so a read straight after sees the new value.
     */
    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * The single-argument getters fall back to false, 0, 0 and the empty string for a missing key,
     * so a caller cannot tell an unset entry from one saved with those values.
     */
    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0);
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    /**
     * The local file saved under a ring's id.
     */
    public static String getPath(String id) {
        // Uses the id itself as the key, so ring ids share the file with the named keys above; an
        // id never saved returns the empty string.
        return getString(id);
    }

    public static void remove(String key) {
        // After removal, the next read returns whatever default that getter passes.
        prefs().edit().remove(key).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void setUseCallshow(boolean useCallshow) {
        putBoolean(useCallshowKey, useCallshow);
    }

    /**
     * Defaults to true, so the feature counts as on until setUseCallshow(false) is stored. Most
     * boolean getters in this class default to true in the same way.
     */
    public static boolean isUseCallshow() {
        return getBoolean(useCallshowKey, true);
    }

    public static void setFirstLaunch(boolean firstLaunch) {
        putBoolean(firstLaunchKey, firstLaunch);
    }

    public static boolean isFirstLaunch() {
        return getBoolean(firstLaunchKey, true);
    }

    public static void setNewUserDialog(boolean newUserDialog) {
        putBoolean(newUserDialogKey, newUserDialog);
    }

    public static boolean isNewUserDialog() {
        return getBoolean(newUserDialogKey, true);
    }

    public static void setLockScreenAd(boolean lockScreenAd) {
        putBoolean(lockScreenAdKey, lockScreenAd);
    }

    public static boolean isLockScreenAd() {
        return getBoolean(lockScreenAdKey, true);
    }

    public static void setShowThemeSelectGuide(boolean showThemeSelectGuide) {
        putBoolean(showThemeSelectGuideKey, showThemeSelectGuide);
    }

    public static int getOnrKeyFixCount() {
        return getInt(onrKeyFixCountKey, 0);
    }

    public static void incrementOnrKeyFixCount() {
        // An unset count reads as 0, so the first call stores 1.
        putInt(onrKeyFixCountKey, getOnrKeyFixCount() + 1);
    }

    public static void setFirstCallComplete(boolean firstCallComplete) {
        putBoolean(firstCallCompleteKey, firstCallComplete);
    }

    /**
     * Defaults to true until setFirstCallComplete(false) is stored.
     */
    public static boolean isFirstCallComplete() {
        return getBoolean(firstCallCompleteKey, true);
    }

    public static void setShowThemeContactGuide(boolean showThemeContactGuide) {
        putBoolean(showThemeContactGuideKey, showThemeContactGuide);
    }

    public static boolean isShowThemeContactGuide() {
        return getBoolean(showThemeContactGuideKey, true);
    }

    /**
     * 未记录过时间，或已到新的一天时返回true
     */
    public static boolean isShowMineFixGuide() {
        long lastTime = getMineFixGuide();
        if (lastTime <= 0) {
            return true;
        }
        // Splits the stored millisecond time into year and day-of-year in the default time zone,
        // then compares them with now. For example, a stored day 100 against a current day 101 of
        // the same year gives true, while the same day gives false.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getMineFixGuide());
        int lastYear = calendar.get(Calendar.YEAR);
        int lastDay = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.YEAR) > lastYear || calendar.get(Calendar.DAY_OF_YEAR) > lastDay;
    }

    public static void setCloseRetainCount(int countDay) {
        putInt(closeRetainCountKey, countDay);
    }

    /**
     * Reads 0 when no count has been stored.
     */
    public static int getCloseRetainCount() {
        return getInt(closeRetainCountKey, 0);
    }

    /**
     * 保存原始渠道号
     */
    public static void setOriginalChannel(String channel) {
        putString(originalChannelKey, channel);
    }

    /**
     * 获取原始渠道号
     */
    public static String getOriginalChannel() {
        // Empty string when no channel has been saved.
        return getString(originalChannelKey);
    }

    public static void setShowPageScrollGuide(boolean showPageScrollGuide) {
        putBoolean(showPageScrollGuideKey, showPageScrollGuide);
    }

    public static boolean isShowPageScrollGuideNow() {
        // True only while the page-scroll flag is still set and the theme-detail flag has been
        // cleared. Since both default to true, the guide stays hidden until
        // setFirstThemeDetail(false) is stored.
        return getBoolean(showPageScrollGuideKey, true) && !isFirstThemeDetail();
    }

    public static void setFirstThemeDetail(boolean firstThemeDetail) {
        putBoolean(firstThemeDetailKey, firstThemeDetail);
    }

    public static boolean isFirstThemeDetail() {
        return getBoolean(firstThemeDetailKey, true);
    }

    public static void setMineFixGuide(long mineFixGuide) {
        // Stores the millisecond time that isShowMineFixGuide compares by calendar day; a value of
        // 0 or less makes that check return true.
        putLong(mineFixGuideKey, mineFixGuide);
    }

    public static long getMineFixGuide() {
        return getLong(mineFixGuideKey);
    }

    public static void saveCleanDialogDate() {
        // Stores today as an eight-digit year-month-day string formatted in the default time zone;
        // isShowCleanDialogToday compares against the same format.
        putString(showCleanDialogKey, new SimpleDateFormat("yyyyMMdd", Locale.CHINESE).format(System.currentTimeMillis()));
    }

    public static boolean isShowCleanDialogToday() {
        // getString returns the empty string for a missing key, so the branch below runs when no
        // date is stored yet.
        String cache = getString(showCleanDialogKey);
        if ("".equals(cache)) {
            // 初始化今天保存一次
            saveCleanDialogDate();
            // Returns false on this first call, so the dialog can first show on a later day.
            return false;
        }
        // True when the stored day string differs from today's. The date is not rewritten here, so
        // this keeps returning true until saveCleanDialogDate runs.
        return !cache.equals(new SimpleDateFormat("yyyyMMdd", Locale.CHINESE).format(System.currentTimeMillis()));
    }

    public static void setThemeFirstPage(int themeFirstPage) {
        putInt(themeFirstPageKey, themeFirstPage);
    }

    public static int getThemeFirstPage() {
        // Defaults to 1, not 0, when nothing is stored.
        return getInt(themeFirstPageKey, 1);
    }

    public static void setShowLocalVideoGuide(boolean showLocalVideoGuide) {
        putBoolean(showLocalVideoGuideKey, showLocalVideoGuide);
    }

    public static boolean isShowLocalVideoGuide() {
        return getBoolean(showLocalVideoGuideKey, true);
    }

    public static void setFixtoolOnekeyShow(boolean fixtoolOnekeyShow) {
        putBoolean(fixtoolOnekeyShowKey, fixtoolOnekeyShow);
    }

    public static boolean isFixtoolOnekeyShow() {
        return getBoolean(fixtoolOnekeyShowKey, true);
    }

    public static void setFixtoolFaqGuide(boolean fixtoolFaqGuide) {
        putBoolean(fixtoolFaqGuideKey, fixtoolFaqGuide);
    }

    public static boolean isFixtoolFaqGuide() {
        return getBoolean(fixtoolFaqGuideKey, true);
    }

    public static void setDeviceId(String deviceId) {
        putString(deviceIdKey, deviceId);
    }

    /**
     * Empty string until setDeviceId stores a value.
     */
    public static String getDeviceId() {
        return getString(deviceIdKey);
    }

    public static void setChannelId(String channelId) {
        putString(channelIdKey, channelId);
    }

    public static String getChannelId() {
        return getString(channelIdKey);
    }

    public static void setVersionCode(int versionCode) {
        putInt(versionCodeKey, versionCode);
    }

    public static int getVersionCode() {
        // Reads 0 when no version code has been saved.
        return getInt(versionCodeKey);
    }

    public static void setReleaseEnvironment(boolean releaseEnvironment) {
        putBoolean(releaseEnvironmentKey, releaseEnvironment);
    }

    public static boolean isReleaseEnvironment() {
        // Unlike most flags here, this one defaults to false until it is set.
        return getBoolean(releaseEnvironmentKey);
    }

    public static void setPushOn(boolean pushOn) {
        putBoolean(pushOnKey, pushOn);
    }

    public static boolean isPushOn() {
        return getBoolean(pushOnKey, true);
    }


    public static void incrementClickLikeNum() {
        // Starts from 0 when unset, so the first like stores 1.
        putInt(clickLikeNumKey, getClickLikeNum() + 1);
    }

    public static int getClickLikeNum() {
        return getInt(clickLikeNumKey, 0);
    }

    public static void setShowWallpaperRingGuide(boolean showWallpaperRingGuide) {
        putBoolean(showWallpaperRingGuideKey, showWallpaperRingGuide);
    }

    public static boolean isShowWallpaperRingGuide() {
        // Defaults to false, unlike the neighbouring guide flags, so this guide stays off until
        // setShowWallpaperRingGuide(true) is stored.
        return getBoolean(showWallpaperRingGuideKey, false);
    }

    public static void setFirstSetWallpaper(boolean firstSetWallpaper) {
        putBoolean(isFirstSetWallpaperKey, firstSetWallpaper);
    }

    public static boolean isFirstSetWallpaper() {
        return getBoolean(isFirstSetWallpaperKey, true);
    }

    public static void setFirstSetRing(boolean firstSetRing) {
        putBoolean(isFirstSetRingKey, firstSetRing);
    }

    public static boolean isFirstSetRing() {
        return getBoolean(isFirstSetRingKey, true);
    }

    public static void setFirstTemplateExposure(boolean firstTemplateExposure) {
        putBoolean(isFirstTemplateExposureKey, firstTemplateExposure);
    }

    public static boolean isFirstTemplateExposure() {
        return getBoolean(isFirstTemplateExposureKey, true);
    }

    public static void setStrongPermissionDialogShow(int strongPermissionDialogShow) {
        // A negative argument means increment: with 2 stored, passing -1 stores 3. Zero or a
        // positive value is stored as given, so passing 0 resets the count.
        putInt(strongPermissionDialogShowKey, strongPermissionDialogShow < 0
                ? getStrongPermissionDialogShow() + 1 : strongPermissionDialogShow);
    }

    public static int getStrongPermissionDialogShow() {
        return getInt(strongPermissionDialogShowKey, 0);
    }

    public static void setFirstFling(boolean firstFling) {
        putBoolean(isFirstFlingKey, firstFling);
    }

    public static boolean isFirstFling() {
        return getBoolean(isFirstFlingKey, true);
    }

    public static void setTodayVideoFlingCount(int todayVideoFlingCount) {
        // Each write also refreshes the shared last-video time, which keeps today's other video
        // counters valid too; the first write of a day first clears the other days' counters.
        clearCountsOfEarlierDay();
        // Written after the stale counters are cleared. Writing first would let the clear remove
        // the new value when the day has changed.
        putInt(todayVideoFlingCountKey, todayVideoFlingCount);
        // 同步上次使用时间
        setTodayVideoLastTime(System.currentTimeMillis());
    }

    public static int getTodayVideoFlingCount() {
        // Returns 0 once the shared last-video time fails the day check, even though an older
        // count is still stored, so a new day reads as zero before any setter runs.
        return DateTimeUtils.isOnTheSameDay(peekTodayVideoLastTime()) ? getInt(todayVideoFlingCountKey) : 0;
    }

    public static void setTodayVideoBrowseTime(long todayVideoBrowseTime) {
        // Same clear, write, refresh order as setTodayVideoFlingCount. The clear must come before
        // setTodayVideoLastTime, because once the time is refreshed the day check passes and
        // earlier counters would read as today's.
        clearCountsOfEarlierDay();
        putLong(todayVideoBrowseTimeKey, todayVideoBrowseTime);
        setTodayVideoLastTime(System.currentTimeMillis());
    }

    public static long getTodayVideoBrowseTime() {
        return DateTimeUtils.isOnTheSameDay(peekTodayVideoLastTime()) ? getLong(todayVideoBrowseTimeKey) : 0;
    }

    public static void setTodayVideoAddCoinCount(int todayVideoAddCoinCount) {
        // The clear runs first for the same reason as in the setters above; the refresh that
        // follows keeps every today-scoped counter readable.
        clearCountsOfEarlierDay();
        putInt(todayVideoAddCoinCountKey, todayVideoAddCoinCount);
        setTodayVideoLastTime(System.currentTimeMillis());
    }

    public static int getTodayVideoAddCoinCount() {
        return DateTimeUtils.isOnTheSameDay(peekTodayVideoLastTime()) ? getInt(todayVideoAddCoinCountKey) : 0;
    }

    public static void setTodayVideoAddCoinAmount(long todayVideoAddCoinAmount) {
        // Writes the amount alone, without the clear or the time refresh. Its getter returns it
        // only while the shared time, last refreshed by one of the other setters, passes the day
        // check.
        putLong(todayVideoAddCoinAmountKey, todayVideoAddCoinAmount);
    }

    public static long getTodayVideoAddCoinAmount() {
        return DateTimeUtils.isOnTheSameDay(peekTodayVideoLastTime()) ? getLong(todayVideoAddCoinAmountKey) : 0;
    }

    public static void setTodayVideoLastTime(long todayVideoLastTime) {
        // All today-scoped video and call-show counters are judged by this one timestamp. Setting
        // it directly also makes whatever counts are stored pass as today's.
        putLong(todayVideoLastTimeKey, todayVideoLastTime);
    }

    public static long peekTodayVideoLastTime() {
        // Reads the shared time with no side effect; getTodayVideoLastTime reads the same key in
        // the same way.
        return getLong(todayVideoLastTimeKey);
    }

    public static long getTodayVideoLastTime() {
        return getLong(todayVideoLastTimeKey);
    }

    /**
     * 跨天时清掉之前的计数，免得刷新共用时间后旧的计数被当成今天的
     */
    private static void clearCountsOfEarlierDay() {
        // All six today-scoped entries, video and call-show alike, are removed in one editor
        // batch, so they reset together when the shared time is from another day.
        if (!DateTimeUtils.isOnTheSameDay(getTodayVideoLastTime())) {
            prefs().edit().remove(todayVideoFlingCountKey).remove(todayVideoBrowseTimeKey)
                    .remove(todayVideoAddCoinCountKey).remove(todayVideoAddCoinAmountKey)
                    .remove(todayCallshowAddCoinCountKey).remove(todayCallshowAddCoinAmountKey).apply();
        }
    }

    public static void setFirstSetCallshow(boolean firstSetCallshow) {
        putBoolean(isFirstSetCallshowKey, firstSetCallshow);
    }

    public static boolean isFirstSetCallshow() {
        return getBoolean(isFirstSetCallshowKey, true);
    }

    public static boolean isFirstSetCallshowAd() {
        return getBoolean(isFirstSetCallshowAdKey, true);
    }

    public static void setFirstSetCallshowAd(boolean firstSetCallshowAd) {
        putBoolean(isFirstSetCallshowAdKey, firstSetCallshowAd);
    }

    public static void setTodayVideoLastTimeAlt(long todayVideoLastTime) {
        // Writes the same key as setTodayVideoLastTime, so call-show and video counters share one
        // day marker and one clear.
        putLong(todayVideoLastTimeKey, todayVideoLastTime);
    }

    public static void setTodayCallshowAddCoinCount(int todayCallshowAddCoinCount) {
        // Same clear, write, refresh order as the video counters. Refreshing the shared time here
        // also keeps today's video counters readable.
        clearCountsOfEarlierDay();
        putInt(todayCallshowAddCoinCountKey, todayCallshowAddCoinCount);
        setTodayVideoLastTimeAlt(System.currentTimeMillis());
    }

    public static int getTodayCallshowAddCoinCount() {
        // Judged by the shared video last-use time; there is no call-show timestamp of its own.
        return DateTimeUtils.isOnTheSameDay(getTodayVideoLastTime()) ? getInt(todayCallshowAddCoinCountKey) : 0;
    }

    public static void setTodayCallshowAddCoinAmount(long todayCallshowAddCoinAmount) {
        // Like the video amount setter, this writes only the value and relies on the other setters
        // to clear and refresh the shared time.
        putLong(todayCallshowAddCoinAmountKey, todayCallshowAddCoinAmount);
    }

    public static long getTodayCallshowAddCoinAmount() {
        return DateTimeUtils.isOnTheSameDay(getTodayVideoLastTime()) ? getLong(todayCallshowAddCoinAmountKey) : 0;
    }

    public static void setNeedTaskCenterGuide(boolean needTaskCenterGuide) {
        putBoolean(needTaskCenterGuideKey, needTaskCenterGuide);
    }

    public static boolean isNeedTaskCenterGuide() {
        // Defaults to false, so the task-center guide is off until it is set to true.
        return getBoolean(needTaskCenterGuideKey, false);
    }

    public static void setFirstBrowseShortVideo(boolean firstBrowseShortVideo) {
        putBoolean(isFirstBrowseShortVideoKey, firstBrowseShortVideo);
    }

    public static boolean isFirstBrowseShortVideo() {
        return getBoolean(isFirstBrowseShortVideoKey, true);
    }

    public static void setNeedNewUserRewardDialog(boolean needNewUserRewardDialog) {
        putBoolean(needNewUserRewardDialogKey, needNewUserRewardDialog);
    }

    public static boolean isNeedNewUserRewardDialog() {
        return getBoolean(needNewUserRewardDialogKey, true);
    }

    public static void setShowRingGuide(boolean showRingGuide) {
        putBoolean(showRingGuideKey, showRingGuide);
    }

    public static boolean isShowRingGuide() {
        return getBoolean(showRingGuideKey, true);
    }

    public static void setShowWallpaperGuide(boolean showWallpaperGuide) {
        putBoolean(showWallpaperGuideKey, showWallpaperGuide);
    }

    public static boolean isShowWallpaperGuide() {
        return getBoolean(showWallpaperGuideKey, true);
    }

    public static void setShowVideoWatchGuide(boolean showVideoWatchGuide) {
        putBoolean(showVideoWatchGuideKey, showVideoWatchGuide);
    }

    public static boolean isShowVideoWatchGuide() {
        return getBoolean(showVideoWatchGuideKey, true);
    }

    public static void setShowKsvideoWatchGuide(boolean showKsvideoWatchGuide) {
        putBoolean(showKsvideoWatchGuideKey, showKsvideoWatchGuide);
    }

    public static boolean isShowKsvideoWatchGuide() {
        return getBoolean(showKsvideoWatchGuideKey, true);
    }

    public static boolean isShowVideoScrollPageGuide() {
        // Counts showings instead of storing a flag: true while fewer than two increments are
        // stored, so after incrementVideoScrollPageGuide runs twice (0 to 1 to 2) this returns
        // false.
        return getInt(showVideoScrollPageGuideKey) < 2;
    }

    public static void incrementVideoScrollPageGuide() {
        putInt(showVideoScrollPageGuideKey, getInt(showVideoScrollPageGuideKey) + 1);
    }

    public static boolean isNewUserGiftAdTimeReached() {
        // With no deadline stored the value reads as 0, so this is true until disableNewUserGiftAd
        // sets a future deadline.
        return System.currentTimeMillis() > getLong(newUserNoShowGiftadTimeKey);
    }

    public static void disableNewUserGiftAd() {
        // Acts only while the one-shot flag still holds its default of true. Clearing it means
        // later calls leave the first deadline in place.
        if (getBoolean(newUserNoShowGiftadKey, true)) {
            // 3小时后再展示
            long interval = 3 * 1000 * 60 * 60;
            putBoolean(newUserNoShowGiftadKey, false);
            // The deadline is now plus 10,800,000 ms (3 × 60 × 60 × 1000). That fits in int before
            // it is widened in this long addition.
            putLong(newUserNoShowGiftadTimeKey, System.currentTimeMillis() + interval);
        }
    }

    public static void setHasInitDangerSdk(boolean hasInitDangerSdk) {
        putBoolean(hasInitDangerSdkKey, hasInitDangerSdk);
    }

    public static boolean hasInitDangerSdk() {
        // Defaults to false until setHasInitDangerSdk(true) is stored.
        return getBoolean(hasInitDangerSdkKey, false);
    }

    public static void setUploadGtTime(long uploadGtTime) {
        putLong(uploadGtTimeKey, uploadGtTime);
    }

    public static long getUploadGtTime() {
        // Reads 0 when no upload time has been recorded.
        return getLong(uploadGtTimeKey);
    }

    public static void setUserLogout(boolean userLogout) {
        putBoolean(userIsLogoutKey, userLogout);
    }

    public static boolean isUserLogout() {
        // Defaults to false, so a user counts as logged in until setUserLogout(true) is stored.
        return getBoolean(userIsLogoutKey, false);
    }

    public static void setLockscreenJumpCount(int lockscreenJumpCount) {
        putInt(lockscreenJumpCountKey, lockscreenJumpCount);
    }

    public static int getLockscreenJumpCount() {
        // 日期变更，重置计数
        if (!DateTimeUtils.isOnTheSameDay(getLastLockscreenJumpTime())) {
            // Resets the count but leaves the last jump time as it is. A stored count therefore
            // survives a read only once setLastLockscreenJumpTime holds a time that passes the day
            // check, and this getter writes as a side effect.
            setLockscreenJumpCount(0);
        }
        return getInt(lockscreenJumpCountKey);
    }

    public static void setLastLockscreenJumpTime(long lastLockscreenJumpTime) {
        putLong(lastLockscreenJumpTimeKey, lastLockscreenJumpTime);
    }

    public static long getLastLockscreenJumpTime() {
        return getLong(lastLockscreenJumpTimeKey);
    }

    public static Single<String> getPrefsAsync() {
        // defer builds a fresh Single for each subscriber; it emits an empty string on the io
        // scheduler and reads nothing from the preferences.
        return Single.defer(() ->
                Single.just("")
                        .subscribeOn(Schedulers.io()));
    }

    public static void clear(Context context) {
        // Removes every entry in the file, device and channel ids included, so each getter returns
        // its default afterwards.
        prefs().edit().clear().apply();
    }

    public static SharedPreferences prefs() {
        // Looks up the file on every call through the application object. MODE_MULTI_PROCESS asks
        // the framework to reload the file when another process has changed it.
        return Utils.getApp().getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
    }

    /**
     * 指定key保存object
     */
    @SuppressLint("checkResult")
    public static void putObject(String key, Object obj) {
        // Runs the write on an io thread and returns at once, so a getObject called straight after
        // may still see the old value. The subscription's Disposable is not kept, so the write
        // cannot be cancelled.
        Single.just("")
                .subscribeOn(Schedulers.io())
                .subscribe(string -> {
                    // obj and everything it references must be Serializable. Otherwise writeObject
                    // throws NotSerializableException, an IOException caught below, and the
                    // earlier stored value stays unchanged.
                    try {
                        SharedPreferences.Editor editor = prefs().edit();
                        // 创建字节输出流
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // 创建对象输出流，并封装字节流
                        ObjectOutputStream oos = new ObjectOutputStream(baos);
                        // 将对象写入字节流
                        oos.writeObject(obj);
                        // 将字节流编码成十六进制字符串
                        String hexStr = bytesToHex(baos.toByteArray());
                        // Stored as text because SharedPreferences has no byte-array type.
                        editor.putString(key, hexStr);
                        // commit() writes synchronously, blocking only this background thread.
                        editor.commit();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e("", "保存obj失败");
                    }
                });
    }

    /**
     * Returns null when the key is absent, when it holds an empty string, or when it cannot be
     * read back as an object; each caught exception is printed and falls through to the final
     * return. The caller casts the result to the type that was saved.
     */
    public static Object getObject(String key) {
        try {
            SharedPreferences sharedPreferences = prefs();
            if (sharedPreferences.contains(key)) {
                String string = sharedPreferences.getString(key, "");
                if (TextUtils.isEmpty(string)) {
                    return null;
                } else {
                    // Reverses putObject: the hex text is turned back into bytes, then Java
                    // deserialization rebuilds the saved object graph. A class whose shape changed
                    // since saving can fail here with an IOException.
                    byte[] bytes = hexToBytes(string);
                    // 创建字节输入流
                    ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                    // 创建对象输入流，并封装字节流
                    ObjectInputStream ois = new ObjectInputStream(bais);
                    // 将字节流转换为对象
                    return ois.readObject();
                }
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * bytes 转成十六进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        // Null input gives null and an empty array gives the empty string, so the two cases stay
        // distinct.
        if (bytes == null) {
            return null;
        } else if (bytes.length == 0) {
            return "";
        } else {
            // The buffer starts at one char per byte and grows as needed, since the output holds
            // two chars per byte.
            StringBuffer sb = new StringBuffer(bytes.length);
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xff maps the signed byte into 0 to 255, so -1 becomes 255 and
                // prints as ff instead of a negative value.
                String hex = Integer.toHexString(bytes[i] & 0xff);
                // Single-digit results get a leading 0, so byte 10 is written as 0A. This keeps
                // every byte at exactly two characters for hexToBytes to split.
                if (hex.length() < 2) {
                    sb.append(0);
                }
                // Uppercased so the output uses only 0-9 and A-F, the digits hexToBytes accepts;
                // -1 ends up as FF.
                sb.append(hex.toUpperCase());
            }
            return sb.toString();
        }
    }

    /**
     * 十六进制字符串转成byte数组
     *
     * @param hex 字符串
     * @return byte数组
     */
    public static byte[] hexToBytes(String hex) {
        // Uppercasing lets lowercase input decode, and trim drops surrounding whitespace before
        // the length check.
        hex = hex.toUpperCase().trim();
        // An odd length cannot pair into bytes, so it returns null; an empty string passes and
        // yields a zero-length array.
        if (hex.length() % 2 != 0) {
            return null;
        } else {
            byte[] bts = new byte[hex.length() / 2];
            int charIndex = 0;
            int byteIndex = 0;

            // Each pass consumes two characters and fills one byte, so byteIndex stays at
            // charIndex / 2.
            for (int length = hex.length(); charIndex < length; ++byteIndex) {
                char hc = hex.charAt(charIndex);
                int n;
                // Character codes 48 to 57 are 0 to 9, giving values 0 to 9.
                if (hc >= 48 && hc <= 57) {
                    n = hc - 48;
                } else {
                    // Codes 65 to 70 are A to F, mapped to 10 to 15. Any other character,
                    // including a space inside the string, makes the whole call return null.
                    if (hc < 65 || hc > 70) {
                        return null;
                    }

                    n = hc - 65 + 10;
                }

                // The first character of each pair is the high nibble, so it is weighted by 16.
                int high = n * 16;
                hc = hex.charAt(charIndex + 1);
                if (hc >= 48 && hc <= 57) {
                    n = hc - 48;
                } else {
                    if (hc < 65 || hc > 70) {
                        return null;
                    }

                    n = hc - 65 + 10;
                }

                // Worked case: FF gives 15 × 16 + 15 = 255, which the byte cast stores as -1,
                // while 0A gives 0 + 10 = 10.
                n += high;
                bts[byteIndex] = (byte) n;
                charIndex += 2;
            }

            return bts;
        }
    }
}
