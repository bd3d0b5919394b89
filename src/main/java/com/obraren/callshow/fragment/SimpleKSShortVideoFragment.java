/*
 * Loads a short-video content page through KsAdSDK, hands its fragment to attachContentFragment to
 * be added as a child, and, in trial mode, adds sub items each time the page reports it has
 * finished loading. onInit starts loading; if the SDK flag is not yet set, the SDK is initialized
 * on an io thread before the scene is built. initContentPage fills contentPage and
 * contentFragment, and attachContentFragment polls for contentFragment. The visibility callbacks
 * and the hasBeenVisible / hiddenAfterVisible flags decide when showWidgetTimer starts, pauses,
 * resumes or finishes.
 */
package com.obraren.callshow.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.LogUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import unnamed.RxHelper;
import unnamed.ShowSubItem;
import unnamed.TrialModeHelper;
import unnamed.WidgetVisibilityHelper;
import unnamed.QuizHelper;

/**
 * Hosts the short-video content page as a child fragment and uses this fragment's visibility to
 * start, pause, resume and finish showWidgetTimer.
 */
public class SimpleKSShortVideoFragment extends BaseFragment {

    /**
     * Set to true once the child add has been committed. It stops the retry loop in
     * attachContentFragment and gates WidgetVisibilityHelper.show in setUserVisibleHint.
     */
    public boolean fragmentAdded = false;
    /**
     * Null until initContentPage gets a page from the load manager. addSubItems dereferences it,
     * and it is only called from this page's load-finish listener.
     */
    public KsContentPage contentPage;
    /**
     * A non-null value is what lets attachContentFragment stop polling and commit the add.
     */
    public Fragment contentFragment;

    public final QuizHelper showWidgetTimer = new QuizHelper(this, "趣味视频");

    /**
     * Set the first time the fragment is shown to the user and never cleared. It gates resume in
     * onResume and finish in setUserVisibleHint.
     */
    public boolean hasBeenVisible = false;
    /**
     * One-way latch, so that finish(true) fires at most once.
     */
    public boolean hiddenAfterVisible = false;


    @SuppressLint("checkResult")
    private void loadContent() {
        // Observable.just with no scheduler emits on the subscribing thread, so onSceneResult runs
        // synchronously on the caller's thread here.
        if (CallShowApplication.ksSDKInit) {
            KsScene scene = new KsScene.Builder(5103000102l).build();
            Observable.just(scene).subscribe(this::onSceneResult);
        } else {
            // Here SDK init, scene build and onSceneResult all run on an io thread.
            Observable.just("").subscribeOn(Schedulers.io()).subscribe(s -> {
                CallShowApplication.getCallShowApplication().initKSSDK();
                KsScene scene = new KsScene.Builder(5103000102l).build();
                Observable.just(scene).subscribe(this::onSceneResult);
            });
        }
    }

    @SuppressLint("checkResult")
    private void addSubItems() {
        // ShowSubItem is built from the activity, so nothing is added once it is gone or closing.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        if (!TrialModeHelper.isTrialMode()) {
            return;
        }

        // One ShowSubItem is created per slot reported by getSubCountInPage. For example, a count
        // of 3 adds three items, and a count of 0 passes an empty list to addSubItem.
        Observable.just("").subscribeOn(Schedulers.io()).subscribe(s -> {
            int subCountInPage = contentPage.getSubCountInPage();
            List<KsContentPage.SubShowItem> showItemList = new ArrayList<>();
            for (int i = 0; i < subCountInPage; i++) {
                KsContentPage.SubShowItem showSubItem = new ShowSubItem(getActivity());
                showItemList.add(showSubItem);
            }
            contentPage.addSubItem(showItemList);
        });
    }

    public void onSceneResult(KsScene ksScene) {
        // Exceptions from initContentPage are printed and swallowed. contentFragment then stays
        // null, and attachContentFragment keeps retrying.
        if (ksScene != null) {
            try {
                initContentPage(ksScene);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A null scene is replaced by one built with the same position id, and that build runs
            // on the main thread.
            RxHelper.runOnMainThread(() -> {
                KsScene defaultScene = new KsScene.Builder(5103000102l).build();
                try {
                    initContentPage(defaultScene);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_simple_ks_short_video;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        loadContent();
    }

    @Override
    public void onPause() {
        super.onPause();
        showWidgetTimer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that has never been shown is not resumed, so the timer does not run for a tab
        // the user has not opened.
        if (hasBeenVisible) {
            showWidgetTimer.resume();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The widget is shown only when the content fragment is already attached. The timer is
            // started in every case.
            if (fragmentAdded) {
                WidgetVisibilityHelper.show();
                LogUtils.e("showWidgetTimer visible");
            }
            // start is called on every visible hint. hasBeenVisible is set only after it.
            showWidgetTimer.start();
            hasBeenVisible = true;
        } else {
            WidgetVisibilityHelper.hide();
            LogUtils.e("showWidgetTimer unvisible");
            showWidgetTimer.pause();
            // finish(true) runs only on the first hide after the fragment has been visible. Later
            // hides only pause the timer.
            if (hasBeenVisible && !hiddenAfterVisible) {
                hiddenAfterVisible = true;
                showWidgetTimer.finish(true);
            }
        }
    }

    @Override
    public void attachContentFragment() {
        super.attachContentFragment();
        // The content fragment is added only once. While contentFragment is still null, this
        // method schedules itself again every 600 ms until the page has loaded, or until the
        // fragment is detached or destroyed (attaching it again starts over).
        // commitAllowingStateLoss lets the add go through even after state has been saved.
        if (!fragmentAdded && contentFragment != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            fragmentManager.beginTransaction().add(R.id.fragment_container, contentFragment, "simple_ks").commitAllowingStateLoss();
            fragmentAdded = true;
        } else if (!fragmentAdded && !isDestroy()) {
            // content page not loaded yet, retry later
            RxHelper.postDelayed(this::attachContentFragment, 600);
        }
    }

    /**
     * If loadContentPage returns null, both fields stay as they were and no listener is
     * registered. Sub items are enabled before the listener is attached, so addSubItems can add
     * them on load finish.
     */
    public void initContentPage(KsScene ksScene) {
        contentPage = KsAdSDK.getLoadManager().loadContentPage(ksScene);
        if (contentPage != null) {
            contentPage.setAddSubEnable(true);
            contentFragment = contentPage.getFragment();

            final KsContentPage.OnPageLoadListener pageLoadListener = new KsContentPage.OnPageLoadListener() {
                @Override
                public void onLoadStart(KsContentPage page, int type) {
                }

                @Override
                public void onLoadFinish(KsContentPage page, int type) {
                    // Runs on every load-finish callback, not just the first.
                    addSubItems();
                }

                @Override
                public void onLoadError(KsContentPage page, String msg) {

                }
            };
            contentPage.addPageLoadListener(pageLoadListener);
        }
    }
}
