/*
 * Robolectric tests of the liked-items screens. The first starts MineLikeRingActivity from the
 * intent that WebPageLauncher.openMineLike fires, then checks that the first pager page shows its
 * empty view. The second records a like through LikeDataProvider before MineLikeActivity is built,
 * so the list holds exactly that theme and the empty view is hidden. Every test ends by calling
 * BackgroundWork.awaitDone.
 */
package com.obraren.callshow.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.fragment.MineLikeVideoFragment;
import com.obraren.callshow.BackgroundWork;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.LikeDataProvider;
import unnamed.WebPageLauncher;

@RunWith(RobolectricTestRunner.class)
public class MineLikeTest {

    /**
     * Runs after every test, so the next test starts only once BackgroundWork.awaitDone has
     * returned.
     */
    @After
    public void awaitBackgroundWork() throws Exception {
        BackgroundWork.awaitDone();
    }

    @Test
    public void likedVideosWithNoLikeShowTheEmptyView() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebPageLauncher.openMineLike(caller, 0);
        // The intent is read back from the caller's shadow and fed to the activity under test, so
        // the screen opens exactly as the launcher asked.
        MineLikeRingActivity like = Robolectric.buildActivity(MineLikeRingActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Page 0 of the adapter is cast to the video fragment; with no like recorded, its empty
        // view must be visible.
        MineLikeVideoFragment videos = (MineLikeVideoFragment) like.pagerAdapter.getItem(0);
        assertEquals(View.VISIBLE, videos.mEmptyView.getVisibility());
    }

    @Test
    public void likedThemesAreListed() {
        ThemeData theme = new ThemeData();
        theme.setId("9");
        theme.setTitle("Sea");
        // The like is stored before the activity is built, so setup already sees it; one toggle on
        // a fresh theme gives one row.
        LikeDataProvider.toggleLike(theme);
        MineLikeActivity page = Robolectric.buildActivity(MineLikeActivity.class).setup().get();
        assertEquals(View.GONE, page.mEmptyView.getVisibility());
        assertEquals(1, page.mRcyLike.getAdapter().getItemCount());
    }
}
