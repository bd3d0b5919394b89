package com.obraren.callshow.ring;

import static com.obraren.callshow.BackgroundWork.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.ChooseDiyMusicActivity;
import com.obraren.callshow.activity.MainActivity;
import com.obraren.callshow.activity.MineLikeRingActivity;
import com.obraren.callshow.activity.SearchDiyMusicActivity;
import com.obraren.callshow.bean.ChooseDiyMusicResult;
import com.obraren.callshow.fragment.MineLikeRingFragment;
import com.obraren.callshow.fragment.trial.TrialMusicFragment;
import com.obraren.callshow.ring.bean.RingList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obraren.callshow.server.ContentServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obraren.callshow.BackgroundWork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import unnamed.CollectUtils;
import unnamed.SharedPrefs;
import unnamed.WebPageLauncher;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    @After
    public void awaitBackgroundWork() throws Exception {
        BackgroundWork.awaitDone();
    }

    @Before
    public void setUp() throws Exception {
        ContentServer.start();
        // Each source reports a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** A tap after the debounce of the last one. */
    static void click(View view) {
        // One second of looper time passes first, so two click() calls in a row are never within
        // the debounce window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    public static View row(RecyclerView list, int position, int id) {
        // measure and then layout at 1080 by 1920 make the RecyclerView bind its visible rows.
        // Without this pass, findViewHolderForAdapterPosition returns null and the call below
        // throws NullPointerException. Positions below the laid-out height also return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void musicBoxPlaysACategorysRingsAndNextAtTheEndLoadsTheNextCategory() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        TabLayout tabs = main.findViewById(R.id.activity_main_tablayout);
        // The tab is chosen by comparing its text with tab_trial_music, so the test does not
        // depend on tab order.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (main.getString(R.string.tab_trial_music).contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        // The box is taken from the fragment manager, and findFirst().get() throws if no
        // TrialMusicFragment is attached.
        TrialMusicFragment box = (TrialMusicFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TrialMusicFragment).findFirst().get();
        await(() -> box.mPlayer.isPlaying());
        // The first category's 14 rings, shuffled; the first is shown and plays.
        assertEquals(14, box.songList.size());
        for (RingList.DataBean.ListBean song : box.songList) {
            assertTrue(song.getId().startsWith("r1"));
        }
        assertEquals(box.songList.get(0).getTitle(), box.tvSingName.getText().toString());

        // Next moves currentIndex from 0 to 1 and shows the title of ring 1.
        click(box.ivSingNext);
        assertEquals(1, box.currentIndex);
        assertEquals(box.songList.get(1).getTitle(), box.tvSingName.getText().toString());

        // Index 13 is the last of the 14 rings, so the next tap is at the end of the list.
        box.currentIndex = 13;
        click(box.ivSingNext);
        // Next on the last ring wraps to the first and plays it while the next category loads.
        assertEquals(0, box.currentIndex);
        assertEquals(box.songList.get(0).getTitle(), box.tvSingName.getText().toString());
        // The next category's 14 rings are appended, making 14 + 14 = 28, with ids starting with
        // r2 from index 14 on.
        await(() -> box.songList.size() == 28);
        assertTrue(box.songList.get(14).getId().startsWith("r2"));

        // Closing the screen releases the player, not only pauses it.
        screen.pause().stop().destroy();
        assertFalse(box.mPlayer.isPrepared());
    }

    @Test
    public void pickerReturnsMusicChosenInACategoryOrInTheSearch() throws Exception {
        Activity caller = Robolectric.buildActivity(MainActivity.class).setup().get();
        // start() launches for a result, so the intent is read with
        // getNextStartedActivityForResult, and the same intent builds both pickers below.
        ChooseDiyMusicActivity.start(caller);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        ChooseDiyMusicActivity picker = Robolectric.buildActivity(ChooseDiyMusicActivity.class, intent).setup().get();
        // fragmentAdapter stays null until the categories arrive.
        await(() -> picker.fragmentAdapter != null);
        // The first three tab labels must match the category names in the order the server gives
        // them.
        assertEquals(Arrays.asList("热门", "流行", "经典"), Arrays.asList(picker.mTabLayout.getTabAt(0).getText(),
                picker.mTabLayout.getTabAt(1).getText(), picker.mTabLayout.getTabAt(2).getText()));
        // The pager's first child holds the first category's list.
        RecyclerView list = picker.mViewPager.getChildAt(0).findViewById(R.id.rv_diy_music);
        await(() -> list.getAdapter().getItemCount() == 14);

        // Tapping a row's body plays it and shows its playing icon. Tapping its choose button
        // finishes the picker with RESULT_OK, with position 2 and a URL ending in ringr103.wav in
        // chooseRingResult.
        row(list, 2, R.id.cl_ring_item).performClick();
        assertEquals(View.VISIBLE, row(list, 2, R.id.iv_ring_playing).getVisibility());
        row(list, 2, R.id.tv_choose).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ChooseDiyMusicResult result = (ChooseDiyMusicResult) shadowOf(picker).getResultIntent()
                .getSerializableExtra("chooseRingResult");
        assertEquals(2, result.getPosition());
        assertTrue(result.getRingUrl().endsWith("/media/ringr103.wav"));

        ChooseDiyMusicActivity picker2 = Robolectric.buildActivity(ChooseDiyMusicActivity.class, intent).setup().get();
        // The search entry opens SearchDiyMusicActivity for a result from the second picker.
        picker2.tvSearchRing.performClick();
        Intent searchIntent = shadowOf(picker2).getNextStartedActivityForResult().intent;
        assertEquals(SearchDiyMusicActivity.class.getName(), searchIntent.getComponent().getClassName());
        SearchDiyMusicActivity search = Robolectric.buildActivity(SearchDiyMusicActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.et_search_ring)).setText("王五");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView found = search.findViewById(R.id.rv_search_ring);
        await(() -> found.getAdapter().getItemCount() == 7);
        // Choosing a ring in the search must finish both the search page and the picker behind it,
        // and the picker's result intent carries the search's choice.
        row(found, 0, R.id.tv_choose).performClick();
        assertTrue(search.isFinishing());
        assertTrue(picker2.isFinishing());
        result = (ChooseDiyMusicResult) shadowOf(picker2).getResultIntent().getSerializableExtra("chooseRingResult");
        assertTrue(result.getRingUrl().endsWith("/media/ringr104.wav"));
    }

    @Test
    public void pickerWhoseCategoriesFailToLoadDropsItsLoadingDialog() throws Exception {
        SharedPrefs.prefs().edit().putString(SharedPrefs.serverBaseUrlKey, "http://127.0.0.1:1").commit();
        ChooseDiyMusicActivity picker = Robolectric.buildActivity(ChooseDiyMusicActivity.class).setup().get();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, picker.fragmentAdapter);
    }

    @Test
    public void pagesClosedBeforeTheirAnswerTakeNone() throws Exception {
        // create() is followed at once by destroy(), with no resume, while the category request
        // may still be pending.
        Robolectric.buildActivity(ChooseDiyMusicActivity.class).create().destroy();
        ActivityController<SearchDiyMusicActivity> search = Robolectric.buildActivity(SearchDiyMusicActivity.class).setup();
        ((EditText) search.get().findViewById(R.id.et_search_ring)).setText("张三");
        search.get().findViewById(R.id.tv_search).performClick();
        // The search is torn down right after its request is sent. awaitDone then lets the answer
        // arrive with no page left, and the test passes if nothing throws.
        search.pause().stop().destroy();
        BackgroundWork.awaitDone();
    }

    @Test
    public void aFailedSearchIsSentAgainWithTheSameKeyword() throws Exception {
        SharedPrefs.prefs().edit().putString(SharedPrefs.serverBaseUrlKey, "http://127.0.0.1:1").commit();
        SearchDiyMusicActivity search = Robolectric.buildActivity(SearchDiyMusicActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search_ring)).setText("张三");
        search.findViewById(R.id.tv_search).performClick();
        // The failed request finishes before the server is started again.
        BackgroundWork.awaitDone();
        ContentServer.start();
        // The second tap reuses the keyword still in the box, and the results that appear show the
        // search was sent again.
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView found = search.findViewById(R.id.rv_search_ring);
        await(() -> found.getAdapter().getItemCount() > 0);
    }

    @Test
    public void searchFindsByKeywordAndLoadsTheNextPage() throws Exception {
        SearchDiyMusicActivity search = Robolectric.buildActivity(SearchDiyMusicActivity.class).setup().get();
        // pageSize is private, so it is set by reflection. With 5 per page, the seven matches come
        // as 5 and then 2.
        ReflectionHelpers.setField(search, "pageSize", 5);
        ((EditText) search.findViewById(R.id.et_search_ring)).setText("张三");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView found = search.findViewById(R.id.rv_search_ring);
        await(() -> found.getAdapter().getItemCount() == 5);
        assertEquals(View.VISIBLE, search.findViewById(R.id.iv_clear_search).getVisibility());

        ((SmartRefreshLayout) search.findViewById(R.id.srl_search_ring)).autoLoadMore();
        await(() -> found.getAdapter().getItemCount() == 7);
        // A further 300 ms of looper time shows that no page beyond the seventh item is appended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(7, found.getAdapter().getItemCount());
        // Checking rows 0 and 6 confirms the order across both pages.
        assertEquals("晚安", ((TextView) row(found, 0, R.id.tv_ring_title)).getText().toString());
        assertEquals("花开3", ((TextView) row(found, 6, R.id.tv_ring_title)).getText().toString());

        // A keyword without rings replaces them with the empty view.
        ((EditText) search.findViewById(R.id.et_search_ring)).setText("无此铃声");
        search.findViewById(R.id.tv_search).performClick();
        await(() -> ((BaseQuickAdapter<?, ?>) found.getAdapter()).getData().isEmpty());
        // getData is empty, yet the adapter counts 1 item, which is the empty view.
        assertEquals(1, found.getAdapter().getItemCount());
    }

    @Test
    public void favouritesOpenOnTheRingTabAndListTheCollectedRings() throws Exception {
        // Two rings are stored as JSON under collectedRingsKey before the screen is built, so the
        // list reads them when it is created.
        SharedPrefs.prefs().edit().putString(CollectUtils.collectedRingsKey, "[{\"ringId\":\"r101\",\"title\":\"心跳\","
                + "\"author\":\"陈二\",\"duration\":21},{\"ringId\":\"r102\",\"title\":\"晚安\",\"duration\":125}]").commit();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The second argument, 1, makes the favourites screen open on pager page 1, the ring page.
        WebPageLauncher.openMineLike(caller, 1);
        MineLikeRingActivity like = Robolectric.buildActivity(MineLikeRingActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals(1, like.mViewPager.getCurrentItem());
        MineLikeRingFragment rings = (MineLikeRingFragment) like.pagerAdapter.getItem(1);
        RecyclerView list = rings.getView().findViewById(R.id.rcy_like);
        assertEquals(View.GONE, rings.mEmptyView.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // A duration of 125 s is shown as 2 minutes and 5 seconds: 125 / 60 = 2 and 125 % 60 = 5.
        assertEquals("2分5秒", ((TextView) row(list, 1, R.id.tv_ring_time)).getText().toString());

        // Tapping the row body and then its collect toggle removes r101 from the collection, while
        // r102 stays.
        row(list, 0, R.id.cl_ring_item).performClick();
        row(list, 0, R.id.tv_collect).performClick();
        assertTrue(!CollectUtils.isCollected("r101") && CollectUtils.isCollected("r102"));
    }

    @Test
    public void favouritesWithNothingCollectedShowTheEmptyView() {
        // Built without an intent, the screen opens on page 0, and switching to page 1 shows the
        // empty ring list.
        MineLikeRingActivity like = Robolectric.buildActivity(MineLikeRingActivity.class).setup().get();
        assertEquals(0, like.mViewPager.getCurrentItem());
        like.mViewPager.setCurrentItem(1);
        MineLikeRingFragment rings = (MineLikeRingFragment) like.pagerAdapter.getItem(1);
        assertEquals(View.VISIBLE, rings.mEmptyView.getVisibility());
    }
}
