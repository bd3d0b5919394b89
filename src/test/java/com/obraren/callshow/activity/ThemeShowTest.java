/*
 * Robolectric tests of the theme flow: the trial home list with load-more, the details pager with
 * preview and like, setting a theme as the call show, and the call-ended page. setUp starts
 * ContentServer, clears ThemeDataLoader.LOADERS and resets VideoItemView.isPreview, so state left
 * by one test does not reach the next. setTrialLook writes the look flag, and openDetailsAt opens
 * ThemeDetailsActivity at an index and returns the item view there once it is laid out. Expected
 * themes are read back from the featured loader, so the assertions follow whatever the server
 * returns.
 */
package com.obraren.callshow.activity;

import static com.obraren.callshow.BackgroundWork.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.CallEndedData;
import com.obraren.callshow.bean.VideoActivityData;
import com.obraren.callshow.server.ContentServer;
import com.obraren.callshow.view.VideoItemView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obraren.callshow.BackgroundWork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import unnamed.LikeDataProvider;
import unnamed.ThemeDataLoader;
import unnamed.ThemeRepository;

@RunWith(RobolectricTestRunner.class)
public class ThemeShowTest {
    /**
     * Shared by every test for preferences, permissions and started intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void awaitBackgroundWork() throws Exception {
        BackgroundWork.awaitDone();
    }

    @Before
    public void setUp() throws Exception {
        ContentServer.start();
        // Cleared so that no loader kept by an earlier test is reused.
        ThemeDataLoader.LOADERS.clear();
        // isPreview is static, so a value set in one test would otherwise carry into the next.
        VideoItemView.isPreview = false;
        // Every media source reports a 1000 ms duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private void setTrialLook(boolean trial) {
        // commit writes at once, so the flag is in place before the next activity is built.
        app.getSharedPreferences(CallShowApplication.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(CallShowApplication.STORE_CHECK_HIDE_KEY, trial).commit();
    }

    private VideoItemView openDetailsAt(int index) throws InterruptedException {
        // Any built activity serves as the caller; the intent start fires is read from its shadow
        // and used to build the details screen.
        Activity caller = Robolectric.buildActivity(ThemeSetSucccessActivity.class).setup().get();
        ThemeDetailsActivity.start(caller, new VideoActivityData(ThemeDataLoader.SOURCE_LOADER_FEATURED, "test"), index);
        Activity activity = Robolectric.buildActivity(ThemeDetailsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.activity_video_recyclerview);
        // The item is laid out only after the themes arrive, so await polls until the layout
        // manager has a view at that position.
        await(() -> list.getLayoutManager().findViewByPosition(index) != null);
        return (VideoItemView) list.getLayoutManager().findViewByPosition(index);
    }

    @Test
    public void trialHomeListsTheServersThemesAndLoadsMore() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.activity_video_recyclerview);
        // The first page arrives in the background; its count is kept so load-more is judged by
        // the count growing past it.
        await(() -> list.getAdapter().getItemCount() > 0);
        int firstPage = list.getAdapter().getItemCount();
        // The first row's author field must show the title of the first theme from the featured
        // loader's getThemes(true).
        assertEquals(ThemeDataLoader.getLoader(ThemeDataLoader.SOURCE_LOADER_FEATURED).getThemes(true).get(0).getTitle(),
                ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.view_video_item_author)).getText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((SmartRefreshLayout) list.getParent()).autoLoadMore();
        await(() -> list.getAdapter().getItemCount() > firstPage);
    }

    @Test
    public void detailsOpenAtTheThemePreviewTogglesAndALikeIsKept() throws Exception {
        // The trial look is the default when no flag is written, and it shows no preview (see
        // theTrialLookHasNoPreview), so the normal look is set first.
        setTrialLook(false);
        VideoItemView item = openDetailsAt(2);
        ThemeData theme = ThemeDataLoader.getLoader(ThemeDataLoader.SOURCE_LOADER_FEATURED).getThemes(true).get(2);
        assertEquals(theme, item.themeData);

        // The preview button must show the call group, and the hang-up button must hide it again.
        item.findViewById(R.id.view_video_item_set_preview).performClick();
        assertEquals(View.VISIBLE, item.callGroup.getVisibility());
        item.findViewById(R.id.view_video_item_hangup).performClick();
        assertEquals(View.GONE, item.callGroup.getVisibility());

        // The like is checked through LikeDataProvider rather than on the view.
        item.findViewById(R.id.view_video_item_like).performClick();
        assertTrue(LikeDataProvider.getLikedThemes().contains(theme));
    }

    @Test
    public void theTrialLookHasNoPreview() throws Exception {
        VideoItemView item = openDetailsAt(0);
        item.findViewById(R.id.view_video_item_set_preview).performClick();
        assertEquals(View.GONE, item.callGroup.getVisibility());
    }

    @Test
    public void settingAThemeAfterTheOverlayPageMakesItTheCurrentTheme() throws Exception {
        VideoItemView item = openDetailsAt(1);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        // The host reads the video's sound track.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(ThemeRepository.getLocalVideoPath(item.themeData.getVideoUrl())),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1), new byte[]{1, 2, 3});
        // The set button opens a dialog whose sure button confirms the choice.
        item.findViewById(R.id.view_video_item_set_show).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();

        // Without the overlay permission the user is sent to Android's page first.
        Intent overlay = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // Once overlay drawing is allowed, receiveResult hands the settings page's result back to
        // the details activity, which goes on to set the theme.
        ShadowSettings.setCanDrawOverlays(true);
        ThemeDetailsActivity activity = (ThemeDetailsActivity) item.getContext();
        shadowOf(activity).receiveResult(overlay, Activity.RESULT_OK, null);

        // The theme is saved in the background; await polls until it is the current theme.
        await(() -> item.themeData.equals(LikeDataProvider.getCurrentTheme()));
        assertEquals(ThemeSetSucccessActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // File.length gives 0 for a missing file as well as an empty one, so this fails unless the
        // video was actually written.
        assertTrue(new java.io.File(LikeDataProvider.getCurrentTheme().getPath()).length() > 0);
        // The ring asked for by the sheet's default is the video's extracted sound, not the video.
        assertEquals(Uri.fromFile(new java.io.File(ThemeRepository.newRingPath(item.themeData.getId()))),
                RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void callEndedPageTextsOrDialsTheNumber() {
        CallEndedActivity.start(app, new CallEndedData("10086", 65000));
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<CallEndedActivity> shown = Robolectric.buildActivity(CallEndedActivity.class, intent).setup();
        CallEndedActivity activity = shown.get();
        // A second page gives way, and its end leaves the first one marked as showing.
        Robolectric.buildActivity(CallEndedActivity.class, intent).setup().destroy();
        // create alone is enough: this further page is already finishing before start or resume.
        assertTrue(Robolectric.buildActivity(CallEndedActivity.class, intent).create().get().isFinishing());

        // The SMS button must send a SENDTO intent with an smsto URI and the dial button a tel
        // URI, both built from the number given to start.
        activity.findViewById(R.id.idle_sms).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:10086", sms.getDataString());
        activity.findViewById(R.id.idle_dial).performClick();
        assertEquals("tel:10086", shadowOf(activity).getNextStartedActivity().getDataString());
        shown.destroy();
    }
}
