/*
 * Tests the flows that turn a local or recorded video into the call show: picking from a media
 * store provider, choosing music, setting the theme through the set-show sheet and recording with
 * Robolectric's camera. The provider returns one file, written before each test. Screens are built
 * one at a time from the intents the previous screen started, and each result is handed back
 * through onActivityResult or receiveResult in the test. Waits drain the main looper until a
 * condition holds, because list loading and theme saving finish on other threads.
 */
package com.obraren.callshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obraren.callshow.R;
import com.obraren.callshow.activity.trial.SetCustomWallpaperActivity;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.ChooseDiyMusicResult;
import com.obraren.callshow.fragment.LocalVideoPlayFragment;
import com.obraren.callshow.fragment.LocalVideoSetCompleteFragment;
import com.obraren.callshow.media.camera.CameraUtil;
import com.obraren.callshow.ring.MusicTest;
import com.obraren.callshow.server.ContentServer;
import com.obraren.callshow.BackgroundWork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import unnamed.CameraController;
import unnamed.LikeDataProvider;
import unnamed.ThemeRepository;

/** A local or recorded video becomes the call show. */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoTest {
    private Application app;
    private File video;

    /** Android's media store, holding one video. */
    public static class VideoStore extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; setUp fills it in
         * before the provider is created.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query returns one row, whatever its uri, projection or selection, and that
            // row's DATA column holds path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void awaitBackgroundWork() throws Exception {
        BackgroundWork.awaitDone();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A real three-byte file, so later checks can test that copies exist and compare their
        // lengths.
        video = new File(app.getFilesDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{1, 2, 3});
        }
        VideoStore.path = video.getPath();
        // Registers the provider under the media store authority, so the app's video queries reach
        // it.
        Robolectric.buildContentProvider(VideoStore.class).create(MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_IMAGES", Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of a 10 ms sleep and a looper drain, then fails if done still returns
        // false.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void clickFirst(RecyclerView list) throws InterruptedException {
        // Waits for the single video in the store to be listed.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Forces a measure and layout at 1080 by 1920, so the list has a child at position 0 to
        // click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
    }

    /** Confirms the set-show sheet and waits until the theme is current. */
    private static ThemeData confirmSheet() throws InterruptedException {
        // Confirms the sheet; the theme becomes current only after background work, hence the
        // wait.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        waitFor(() -> LikeDataProvider.getCurrentTheme() != null);
        return LikeDataProvider.getCurrentTheme();
    }

    @Test
    public void pickedVideoWithChosenMusicBecomesTheCallShowAndTheMusicItsRing() throws Exception {
        ContentServer.start();
        // Turning the store-check flag off gives the normal look.
        app.getSharedPreferences(CallShowApplication.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(CallShowApplication.STORE_CHECK_HIDE_KEY, false).commit();
        LocalVideoUploadActivity upload = Robolectric.buildActivity(LocalVideoUploadActivity.class).setup().get();
        upload.findViewById(R.id.btn_upload_video).performClick();
        // The upload button starts the video picker, and its intent builds VideoSelectActivity.
        Intent pick = shadowOf(upload).getNextStartedActivity();
        VideoSelectActivity select = Robolectric.buildActivity(VideoSelectActivity.class, pick).setup().get();
        clickFirst(select.findViewById(R.id.rcy_video));

        Intent review = shadowOf(select).getNextStartedActivity();
        // The picked video's path is passed on to the review screen.
        assertEquals(video.getPath(), review.getStringExtra("path"));
        VideoRecordFinishActivity finish = Robolectric.buildActivity(VideoRecordFinishActivity.class, review).setup().get();
        finish.findViewById(R.id.btn_select_music).performClick();
        Intent choose = shadowOf(finish).getNextStartedActivity();
        ChooseDiyMusicActivity picker = Robolectric.buildActivity(ChooseDiyMusicActivity.class, choose).setup().get();
        // Waits for the pager's adapter, then for the first page's music list to fill.
        waitFor(() -> picker.fragmentAdapter != null);
        RecyclerView musicList = picker.mViewPager.getChildAt(0).findViewById(R.id.rv_diy_music);
        waitFor(() -> musicList.getAdapter().getItemCount() > 0);
        MusicTest.row(musicList, 0, R.id.tv_choose).performClick();
        // The picker's result is handed to the review screen under the intent that started the
        // picker.
        shadowOf(finish).receiveResult(choose, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        ChooseDiyMusicResult music = (ChooseDiyMusicResult) shadowOf(picker).getResultIntent().getSerializableExtra("chooseRingResult");
        assertEquals(music.getTitle(), finish.mTvMusicMsg.getText().toString());
        // Once music is picked, the review screen plays it.
        waitFor(() -> finish.musicPlayer.isPlaying());
        finish.findViewById(R.id.btn_next_step).performClick();
        // Results travel back down the chain by hand: review to video select under request code 2,
        // then video select to the upload screen.
        select.onActivityResult(2, Activity.RESULT_OK, shadowOf(finish).getResultIntent());
        upload.onActivityResult(LocalVideoUploadActivity.REQUEST_VIDEO_PICK, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // Called as its binding's click does: Butter Knife's debounce is static, and a click an
        // earlier test left unidled keeps it shut.
        LocalVideoPlayFragment play = (LocalVideoPlayFragment) upload.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container);
        play.onSetCallShowClick(play.mBtnSet);
        ThemeData theme = confirmSheet();
        // A local video gets the title "自定义主题", and its path names an existing file.
        assertEquals("自定义主题", theme.getTitle());
        assertTrue(new File(theme.getPath()).isFile());
        shadowOf(Looper.getMainLooper()).idle();
        // After the theme is set, the upload screen swaps in the completion fragment.
        assertTrue(upload.getSupportFragmentManager().findFragmentById(R.id.frame_container)
                instanceof LocalVideoSetCompleteFragment);
        // The ring is the chosen music (a WAV), not the video's sound.
        File ring = new File(ThemeRepository.newRingPath(theme.getId()));
        // The default ringtone must become the file ThemeRepository names for this theme's id;
        // this is set in the background, so the test waits for it.
        waitFor(() -> Uri.fromFile(ring).equals(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE)));
        // "RIFF" is the four-byte tag that opens a WAV file.
        assertEquals("RIFF", new String(Files.readAllBytes(ring.toPath()), 0, 4, StandardCharsets.US_ASCII));
    }

    @Test
    public void wallpaperTabSetsTheChosenVideo() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.activity_main_viewpager);
        // Selects the pager page whose title is the custom wallpaper tab string.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (app.getString(R.string.tab_custom_wallpaper).equals(pager.getAdapter().getPageTitle(i))) {
                pager.setCurrentItem(i);
            }
        }
        // Drains the looper so the selected tab's video list starts loading.
        shadowOf(Looper.getMainLooper()).idle();
        clickFirst(main.findViewById(R.id.rcy_video));

        Intent intent = shadowOf(main).getNextStartedActivity();
        SetCustomWallpaperActivity page = Robolectric.buildActivity(SetCustomWallpaperActivity.class, intent).setup().get();
        page.findViewById(R.id.view_video_item_set_callshow).performClick();
        assertTrue(new File(confirmSheet().getPath()).isFile());
        // The page returns the source video's path as video_path and finishes.
        assertEquals(video.getPath(), shadowOf(page).getResultIntent().getStringExtra("video_path"));
        assertTrue(page.isFinishing());

        // A video of the same name from another folder then becomes the call show in its place.
        File second = new File(app.getCacheDir(), video.getName());
        try (FileOutputStream out = new FileOutputStream(second)) {
            out.write(new byte[]{4, 5, 6, 7});
        }
        // putExtra replaces the path extra on the same intent, so only the folder changes.
        page = Robolectric.buildActivity(SetCustomWallpaperActivity.class, intent.putExtra("path", second.getPath())).setup().get();
        page.findViewById(R.id.view_video_item_set_callshow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // The new file has 4 bytes and the first had 3, so a current theme file of length 4 shows
        // the second video replaced the first under the same name.
        waitFor(() -> new File(LikeDataProvider.getCurrentTheme().getPath()).length() == second.length());
    }

    @Test
    public void recorderStopsAtItsLongestAndHandsOverItsClip() {
        // Registers camera 0 with a 90-degree orientation, so the activity has a camera to open.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        VideoRecordActivity record = Robolectric.buildActivity(VideoRecordActivity.class).setup().get();
        Camera camera = CameraController.getCamera();
        assertNotNull(camera);

        View button = record.findViewById(R.id.btn_record);
        // Pressing the button starts recording.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Recording takes the camera from the preview.
        assertFalse(shadowOf(camera).isLocked());
        // Moves the looper clock two seconds past CameraUtil's longest duration, so recording
        // stops by itself and the review screen starts with the output path.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(CameraUtil.getMaxDuration() + 2));
        Intent review = shadowOf(record).getNextStartedActivity();
        assertEquals(CameraUtil.getOutputPath(), review.getStringExtra("path"));

        // Lifting the finger after that stop must not start a second review.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(record).getNextStartedActivity());
    }

    @Test
    public void uprightPhoneIsReported() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        VideoRecordActivity record = Robolectric.buildActivity(VideoRecordActivity.class).setup().get();
        // A reading of 10 degrees is reported as 0, the upright orientation.
        record.mOrientationListener.onOrientationChanged(10);
        assertEquals(0, record.mOrientation);
    }
}
