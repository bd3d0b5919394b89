/*
 * Lets the user browse ring categories fetched from the server, preview rings, and pick one to
 * return to the caller. initView registers for EventBus and starts loadClassifyList, whose
 * response fills classifyList and builds one pager page per category, with tabs. Category pages
 * talk to this activity through EventBus: message 34 plays or stops the shared player, and message
 * 35 returns the chosen ring and closes. Playback stops on pause, at the start of a swipe and
 * before opening search, and each stop or natural end posts message 33.
 */
package com.obraren.callshow.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.adapter.DiyMusicFragmentAdapter;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.bean.ChooseDiyMusicResult;
import com.obraren.callshow.fragment.DiyMusicListFragment;
import com.obraren.callshow.ring.bean.RingClassifyList;
import com.obraren.callshow.ring.widget.tablayout.TabLayout;
import com.obraren.callshow.util.RequestUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.RingPlayer;
import unnamed.EventMessage;
import unnamed.StatusBarUtil;
import unnamed.DensityUtil;

public class ChooseDiyMusicActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, RingPlayer.Callback {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_search_ring)
    public TextView tvSearchRing;
    @BindView(R.id.tl_ring)
    public TabLayout mTabLayout;
    @BindView(R.id.vp_ring)
    public ViewPager mViewPager;

    public DiyMusicFragmentAdapter fragmentAdapter;
    /**
     * Holds the categories from the last successful response. It sets the page bounds in
     * onPageSelected and the offscreen limit, though entries with an empty name or id get no page.
     */
    public List<RingClassifyList.DataBean.ClassifyListBean> classifyList = new ArrayList<>();

    /**
     * One player is shared by all category pages, which ask for play or stop through the EventBus
     * messages handled in onMessageEvent.
     */
    public RingPlayer ringPlayer = new RingPlayer();

    public static void start(Activity activity, int requestCode) {
        if (activity == null) { return; }

        Intent intent = new Intent(activity, ChooseDiyMusicActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the two-argument form with request code 1300, the code this activity also uses for
     * the search page.
     */
    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ChooseDiyMusicActivity.class);
        activity.startActivityForResult(intent, 1300);
    }

    /**
     * 播放
     */
    private void playRing(String url) {
        if (!TextUtils.isEmpty(url) && ringPlayer != null) {
            // Reset first so that a new URL replaces any ring still playing.
            ringPlayer.reset();
            ringPlayer.play(url);
            // Registered so that onCompletion can announce the end of playback.
            ringPlayer.setCallback(this);
        }
    }

    /**
     * 停止
     */
    private void stopPlaying() {
        if (ringPlayer != null) {
            ringPlayer.stop();
        }
        // Posted even when nothing was playing. The same message is sent on natural completion, so
        // listeners treat a manual stop and the end of a ring alike.
        EventBus.getDefault().post(new EventMessage(33));
    }

    /**
     * 根据服务器新的分类来显示
     */
    private void loadClassifyList() {
        showLoadingDialog();
        // The dialog shown just above is hidden first in the callback, whatever the result, so a
        // failed or empty response does not leave it on screen.
        RequestUtil.request("/callshow-account/api/ring/classify_list", RingClassifyList.class, null, result -> {
            hideLoadingDialog();
            // A missing response and a response without data both become null here.
            RingClassifyList.DataBean dataBean = result.map(RingClassifyList::getData).orElse(null);

            // The list and tabs are replaced only when the response holds at least one category,
            // and the page is still open.
            if (isDestroyed() || dataBean == null || dataBean.getClassifyList() == null || dataBean.getClassifyList().size() <= 0) {
                return;
            }
            // The list is replaced rather than appended to, so a repeated load does not duplicate
            // categories.
            classifyList.clear();
            classifyList.addAll(dataBean.getClassifyList());

            setupViewPager();
        });
    }

    /**
     * 设置ViewPager
     */
    private void setupViewPager() {
        fragmentAdapter = new DiyMusicFragmentAdapter(getSupportFragmentManager());

        for (RingClassifyList.DataBean.ClassifyListBean classifyListBean : classifyList) {
            // Skipped entries still count in classifyList, so the list and the pages can differ in
            // length.
            if (TextUtils.isEmpty(classifyListBean.getName()) || TextUtils.isEmpty(classifyListBean.getId())) {
                continue;
            }
            fragmentAdapter.addFragment(DiyMusicListFragment.newInstance(classifyListBean.getName(), classifyListBean.getId()), classifyListBean.getName());
        }

        // Keeps every other category page alive beside the current one: for example, 5 categories
        // give a limit of 4. This method is reached only with a non-empty list.
        int limit = classifyList.size() > 0 ? classifyList.size() - 1 : 1;
        mViewPager.setOffscreenPageLimit(limit);
        mViewPager.setAdapter(fragmentAdapter);

        mViewPager.addOnPageChangeListener(this);

        // 设置 TabLayout 下划线渐变
        int maxIndicatorWidth = DensityUtil.dp2px(this, 20);
        // The gradient spans 20 dp, and MIRROR reflects it beyond that width, so a wider indicator
        // still shades smoothly.
        Shader shader = new LinearGradient(0, 0, maxIndicatorWidth, 0,
                Color.parseColor("#FFAA67"), Color.parseColor("#FE5F98"), Shader.TileMode.MIRROR);
        mTabLayout.setSelectedTabIndicatorShader(shader);
        mTabLayout.setIsSelectedBold(true);
        mTabLayout.setTabSelectedTextSize(18f);
        mTabLayout.setTextSelectedColor(Color.parseColor("#333333"));
        mTabLayout.setupWithViewPager(mViewPager);

        // The pager reports only later selections, so page 0 is announced by hand after layout,
        // which triggers its lazy load.
        mViewPager.post(() -> onPageSelected(0));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_diy_music;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarDarkText(this, false);
        EventBus.getDefault().register(this);

        ivBack.setOnClickListener(this);
        tvSearchRing.setOnClickListener(this);

        loadClassifyList();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Bounds come from classifyList, not from the adapter's page count.
        if (position < 0 || position >= classifyList.size()) {
            return;
        }
        // Only the first page is lazy-loaded from here.
        if (position == 0) {
            ((BaseFragment) fragmentAdapter.getItem(position)).lazyLoad();
        }
        if (!TextUtils.isEmpty(fragmentAdapter.getPageTitle(position))) {
            fragmentAdapter.getPageTitle(position).toString();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // A swipe stops playback as soon as dragging starts, not when the new page settles.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            stopPlaying();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page in any way, including for the search screen, stops playback.
        stopPlaying();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initView. After release, the player is not used again.
        EventBus.getDefault().unregister(this);
        if (ringPlayer != null) {
            ringPlayer.release();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_search_ring) {
            stopPlaying();
            startActivityForResult(new Intent(ChooseDiyMusicActivity.this, SearchDiyMusicActivity.class), 1300);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        // Message 34 controls playback: a negative position means stop, and any other position
        // plays the given URL.
        if (message.getWhat() == 34 && message.getData() != null && message.getData() instanceof ChooseDiyMusicResult) {//收到播放和停止播放的事件

            ChooseDiyMusicResult chooseRingResult = (ChooseDiyMusicResult) message.getData();
            if (chooseRingResult.getPosition() < 0) {
                stopPlaying();
            } else {
                playRing(chooseRingResult.getRingUrl());
                if (fragmentAdapter != null && mTabLayout != null) {
                    Objects.requireNonNull(fragmentAdapter.getPageTitle(mTabLayout.getSelectedTabPosition())).toString();
                }
            }

        } else if (message.getWhat() == 35 && message.getData() != null && message.getData() instanceof ChooseDiyMusicResult) {
            // Message 35 ends the page and returns the chosen ring under the key chooseRingResult
            // with RESULT_OK.
            ChooseDiyMusicResult chooseRingResult = (ChooseDiyMusicResult) message.getData();
            Intent intentResult = new Intent();
            intentResult.putExtra("chooseRingResult", chooseRingResult);
            setResult(RESULT_OK, intentResult);
            finish();
        }
    }

    @Override
    public void onCompletion() {
        // A ring that plays to its end posts the same message as a manual stop.
        EventBus.getDefault().post(new EventMessage(33));
    }
}
