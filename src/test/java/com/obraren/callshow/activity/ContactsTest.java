/*
 * Tests the contact picker and the pages that tie call-show themes to contacts. They run against a
 * small in-memory contacts provider, filled with four contacts before each test. Pages are opened
 * from the intent the app last started, then the main looper is drained so their lists load, and
 * rows are reached through the RecyclerView's view holders. Theme state is checked through
 * ThemeRepository, or seeded beforehand as Gson JSON in the shared preferences.
 */
package com.obraren.callshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.trial.SetCustomWallpaperActivity;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.ContactInfo;
import com.obraren.callshow.bean.VideoActivityData;
import com.obraren.callshow.fragment.LocalVideoPlayFragment;
import com.obraren.callshow.server.ContentServer;
import com.obraren.callshow.view.ContactItemDecoration;
import com.obraren.callshow.view.VideoItemView;
import com.obraren.callshow.BackgroundWork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.LikeDataProvider;
import unnamed.SharedPrefs;
import unnamed.ThemeDataLoader;
import unnamed.ThemeRepository;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Android's contacts provider as far as the phone list goes: keeps the rows put in. */
    public static class Contacts extends ContentProvider {
        /**
         * Rows are kept in insertion order as name, number and sort key; each test registers a
         * fresh provider, so rows never carry over.
         */
        final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only the three columns the phone list reads are kept; every other value is dropped.
            rows.add(new Object[]{values.get(Phone.DISPLAY_NAME), values.get(Phone.NUMBER), values.get(Phone.SORT_KEY_PRIMARY)});
            return uri;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query returns all rows, ignoring selection and sort order. MatrixCursor.addRow
            // needs the row length to match the column count, so the projection must name exactly
            // three columns, in the order name, number, sort key.
            MatrixCursor cursor = new MatrixCursor(projection);
            rows.forEach(cursor::addRow);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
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
    public void setUp() {
        // Registers the provider under the contacts authority, so Phone.CONTENT_URI reaches it
        // through the content resolver.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // The numbers mix spaced and unspaced forms, one name is only digits, and the Chinese name
        // has a pinyin sort key starting with "zhang".
        String[][] contacts = {{"Zoe", "139 0000 0002", "Zoe"}, {"10086", "10086", "10086"},
                {"Amy", "13800000001", "Amy"}, {"张三", "137 0000 0003", "zhang 张 san 三"}};
        for (String[] contact : contacts) {
            ContentValues values = new ContentValues();
            values.put(Phone.DISPLAY_NAME, contact[0]);
            values.put(Phone.NUMBER, contact[1]);
            values.put(Phone.SORT_KEY_PRIMARY, contact[2]);
            app.getContentResolver().insert(Phone.CONTENT_URI, values);
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private <T extends Activity> T open(Class<T> type) {
        // Builds the page from the intent the app last started, then drains the looper so its list
        // loads. Something must have been started first.
        T activity = Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View row(Activity activity, int position) {
        // The holder is null, and this throws, unless the position has been laid out.
        return ((RecyclerView) activity.findViewById(R.id.rcy_contact)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void pickerListsContactsUnderTheirLettersAndReturnsTheChosen() {
        Activity caller = Robolectric.buildActivity(ThemeSetSucccessActivity.class).setup().get();
        // 64 is the request code; a later test feeds results back under the same code.
        ContactSelectActivity.startForResult(caller, true, 64);
        ContactSelectActivity select = open(ContactSelectActivity.class);
        ContactItemDecoration headers = (ContactItemDecoration) select.mRcyContact.getItemDecorationAt(0);
        List<String> names = new ArrayList<>();
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            names.add(text(row(select, i), R.id.tv_contact_name));
            letters.add(headers.getHeader(i));
        }
        // Letter names come first in alphabetical order, and 张三 sorts under Z after Zoe by its
        // sort key. The digit-only name goes last.
        assertEquals(Arrays.asList("Amy", "Zoe", "张三", "10086"), names);
        // A header letter is given only on the first row of its group. 张三 gets null because Zoe
        // already opened Z, and "10086" is grouped under "#".
        assertEquals(Arrays.asList("A", "Z", null, "#"), letters);

        row(select, 0).performClick();
        row(select, 3).performClick();
        // Picking rows 0 and 3, Amy and 10086, makes the button count the picks.
        assertEquals("确认选择 2", select.mBtnSure.getText().toString());
        select.mBtnSure.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The picks come back under the "contacts" extra in list order, Amy before 10086.
        List<ContactInfo> chosen = shadowOf(select).getResultIntent().getParcelableArrayListExtra("contacts");
        assertEquals("13800000001", chosen.get(0).getPhoneNum());
        assertEquals("10086", chosen.get(1).getPhoneNum());
    }

    @Test
    public void choosingTwoContactsInTheSetShowSheetAppliesTheThemeToBoth() throws Exception {
        ContentServer.start();
        // Clears the loaders kept statically by earlier tests, so this test loads its data from
        // the content server started above.
        ThemeDataLoader.LOADERS.clear();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        ShadowSettings.setCanDrawOverlays(true);
        Activity caller = Robolectric.buildActivity(ThemeSetSucccessActivity.class).setup().get();
        // Opens the details of the featured loader's first theme; its data arrives from another
        // thread, so the test waits for the first item to appear.
        ThemeDetailsActivity.start(caller, new VideoActivityData(ThemeDataLoader.SOURCE_LOADER_FEATURED, "test"), 0);
        RecyclerView list = open(ThemeDetailsActivity.class).findViewById(R.id.activity_video_recyclerview);
        BackgroundWork.await(() -> list.getLayoutManager().findViewByPosition(0) != null);
        VideoItemView item = (VideoItemView) list.getLayoutManager().findViewByPosition(0);
        item.findViewById(R.id.view_video_item_set_show).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((RadioButton) sheet.findViewById(R.id.radio_type_contact)).setChecked(true);
        // Confirming with the contact type selected starts the contact picker, which is opened
        // next.
        sheet.findViewById(R.id.btn_sure).performClick();

        ContactSelectActivity select = open(ContactSelectActivity.class);
        // After sorting, rows 0 and 1 are Amy and Zoe.
        row(select, 0).performClick();
        row(select, 1).performClick();
        select.mBtnSure.performClick();
        // The themes are saved off the main thread, so the test waits until both contacts have
        // one.
        BackgroundWork.await(() -> ThemeRepository.getContactThemes().size() == 2);
        // Lookups match whatever the spacing: Amy is stored as "13800000001" and found with "138
        // 0000 0001", while Zoe is stored with spaces and found without them.
        assertEquals(item.themeData, ThemeRepository.getContactTheme("138 0000 0001"));
        assertEquals(item.themeData, ThemeRepository.getContactTheme("13900000002"));
        // The contact left unpicked keeps no theme.
        assertNull(ThemeRepository.getContactTheme("10086"));
        // Saving the themes ends by opening the success page.
        assertEquals(ThemeSetSucccessActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactPageShowsEachThemeAndOpensIt() {
        // Sea has a local file and Sky has none, and that decides what a tap on each row opens.
        ThemeData local = theme("1", "Sea", "/sdcard/sea.mp4", "13800000001");
        ThemeData remote = theme("2", "Sky", null, "13900000002");
        // Seeds the contact themes and the mine themes as JSON; Sky is second in the mine list, at
        // index 1.
        SharedPrefs.prefs().edit()
                .putString(ThemeRepository.contactThemesKey, new Gson().toJson(Arrays.asList(local, remote)))
                .putString(LikeDataProvider.mineThemesKey, new Gson().toJson(Arrays.asList(theme("3", "Sun", null, null), remote)))
                .commit();
        Activity caller = Robolectric.buildActivity(ThemeSetSucccessActivity.class).setup().get();
        ContactModifyActivity.start(caller);
        ContactModifyActivity page = open(ContactModifyActivity.class);
        assertEquals("Sea", text(row(page, 0), R.id.tv_contact_theme));
        // A contact with no stored theme reads "默认来电秀".
        assertEquals("默认来电秀", text(row(page, 2), R.id.tv_contact_theme));

        // A theme with no local video opens the details at its place among the mine themes.
        row(page, 1).performClick();
        // Sky has no local video, so its row opens the details at its index among the mine themes,
        // 1.
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("index", -1));

        row(page, 0).performClick();
        // peek leaves the intent queued, so open() below builds the player from it.
        Intent play = shadowOf(app).peekNextStartedActivity();
        // The player gets the local path that ThemeRepository derives from Sea's video URL.
        assertEquals(ThemeRepository.getLocalVideoPath(local.getVideoUrl()), play.getStringExtra("path"));
        SimpleVideoPlayActivity player = open(SimpleVideoPlayActivity.class);
        player.mBtnPreview.performClick();
        assertEquals(View.VISIBLE, player.mGroupPreview.getVisibility());
    }

    @Test
    public void aCancelledPickPutsTheWallpaperSheetBackOnTheDefaultType() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        ShadowSettings.setCanDrawOverlays(true);
        // The page is given a video path through its "path" extra.
        Intent intent = new Intent(app, SetCustomWallpaperActivity.class).putExtra("path", "/sdcard/clip.mp4");
        SetCustomWallpaperActivity page = Robolectric.buildActivity(SetCustomWallpaperActivity.class, intent).setup().get();
        page.findViewById(R.id.view_video_item_set_callshow).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Tapping the contact option starts the picker straight away, without confirming the
        // sheet.
        sheet.findViewById(R.id.radio_type_contact).performClick();
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(ContactSelectActivity.class.getName(), pick.getComponent().getClassName());
        // A cancelled pick must move the sheet back to the default type.
        shadowOf(page).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(((RadioButton) sheet.findViewById(R.id.radio_type_default)).isChecked());
    }

    @Test
    public void aPickReturningToARecreatedPageIsDropped() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        ShadowSettings.setCanDrawOverlays(true);
        Intent intent = new Intent(app, LocalVideoUploadActivity.class).putExtra("path", "/sdcard/clip.mp4");
        ActivityController<LocalVideoUploadActivity> upload = Robolectric.buildActivity(LocalVideoUploadActivity.class, intent).setup();
        LocalVideoPlayFragment play = (LocalVideoPlayFragment) upload.get().getSupportFragmentManager()
                .findFragmentById(R.id.frame_container);
        play.onSetCallShowClick(play.mBtnSet);
        ShadowDialog.getLatestDialog().findViewById(R.id.radio_type_contact).performClick();
        // recreate replaces the activity. The result then goes to a new instance that never opened
        // the picker, and must be ignored, leaving contacts null.
        upload.recreate();
        upload.get().onActivityResult(64, Activity.RESULT_OK, new Intent());
        assertNull(upload.get().contacts);

        // The same intent, still carrying the path extra, now opens the wallpaper page, which must
        // drop the result in the same way.
        intent.setClass(app, SetCustomWallpaperActivity.class);
        ActivityController<SetCustomWallpaperActivity> page = Robolectric.buildActivity(SetCustomWallpaperActivity.class, intent).setup();
        page.get().findViewById(R.id.view_video_item_set_callshow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.radio_type_contact).performClick();
        page.recreate();
        page.get().onActivityResult(64, Activity.RESULT_OK, new Intent());
        assertNull(page.get().selectedContacts);
    }

    /**
     * The video URL is built from the id on the loopback host; a null path means the theme has no
     * local video.
     */
    private static ThemeData theme(String id, String title, String path, String phone) {
        ThemeData theme = new ThemeData();
        theme.setId(id);
        theme.setTitle(title);
        theme.setVideoUrl("http://127.0.0.1/video/" + id + ".mp4");
        theme.setPath(path);
        theme.setPhoneNumber(phone);
        return theme;
    }
}
