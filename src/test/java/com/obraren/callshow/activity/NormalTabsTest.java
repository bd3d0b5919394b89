package com.obraren.callshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.fragment.SceneSdkWebFragment;
import com.obraren.callshow.fragment.SimpleKSShortVideoFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The normal look (store check off): its tabs, each opening its page. */
@RunWith(RobolectricTestRunner.class)
public class NormalTabsTest {
    private MainActivity activity;
    private ViewPager pager;

    @Before
    public void startNormalLook() {
        RuntimeEnvironment.getApplication()
                .getSharedPreferences(CallShowApplication.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(CallShowApplication.STORE_CHECK_HIDE_KEY, false).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = activity.findViewById(R.id.activity_main_viewpager);
    }

    private Fragment showTab(int titleId) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        int index = titles.indexOf(activity.getString(titleId));
        pager.setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().getFragments().get(index);
    }

    @Test
    public void normalLookHoldsItsTabs() {
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i));
        }
        for (int id : new int[]{R.string.tab_short_video, R.string.tab_idiom, R.string.tab_news}) {
            assertTrue(titles.contains(activity.getString(id)));
        }
    }

    @Test
    public void shortVideoTabShowsTheFeedsEmptyPage() throws Exception {
        SimpleKSShortVideoFragment tab = (SimpleKSShortVideoFragment) showTab(R.string.tab_short_video);
        SdkPagesTest.waitFor(() -> tab.fragmentAdded);
        assertTrue(tab.fragmentAdded);
        assertEquals("暂无内容", SdkPagesTest.emptyText(tab.getChildFragmentManager(), R.id.fragment_container));
    }

    @Test
    public void idiomTabLoadsItsPageIntoTheSdkWebPage() {
        SceneSdkWebFragment tab = (SceneSdkWebFragment) showTab(R.string.tab_idiom);
        assertEquals("成语答题", tab.title);
        assertTrue(tab.webFragment.getUrl().endsWith("/scenead-frontend/idiom.html"));
        assertEquals("暂无内容", SdkPagesTest.emptyText(tab.getChildFragmentManager(), R.id.fragment_scenesdk_web_container));
    }
}
