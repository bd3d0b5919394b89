package com.obraren.callshow.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.content.ContentSdk;
import com.obraren.content.info.InfoData;
import com.obraren.content.info.InfoListener;
import com.obraren.content.info.InfoLoader;
import com.obraren.content.info.InfoParams;

import java.util.List;

import unnamed.StatusBarHeightUtil;

public class NewsFragment extends BaseFragment {

    @BindView(R.id.fragment_news_container)
    public FrameLayout mFrameLayout;
    public boolean loaded = false;
    public boolean resumed = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState) {
        View view = findViewById(R.id.fragment_news_container);
        // Deferred with post so the new layout params are set after the view is attached to its
        // parent.
        view.post(() -> {
            int statusbarHeight = StatusBarHeightUtil.getStatusBarHeight(getResources());
            // These replace any params from the XML and assume the parent is a FrameLayout.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // A negative top margin pulls the container up under the status bar. A 72px bar gives
            // topMargin -72.
            lp.topMargin = -statusbarHeight;
            view.setLayoutParams(lp);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The feed is asked for once, the first time the tab is shown.
        if (isVisibleToUser && !loaded) {
            loaded = true;
            loadInfoFeed();
        }
    }

    /**
     * 加载资讯信息流, as BaiduNewsActivity does; the loaded page goes into fragment_news_container.
     */
    private void loadInfoFeed() {
        InfoParams params = InfoParams.newBuilder("3")
                .listener(new InfoListener() {
                    @Override
                    public void onLoaded(InfoLoader loader, List<String> list) {
                        Fragment fragment = loader.loadFragment(list == null || list.isEmpty() ? "" : list.get(0));
                        if (fragment != null) {
                            getChildFragmentManager()
                                    .beginTransaction()
                                    .add(R.id.fragment_news_container, fragment)
                                    .commitAllowingStateLoss();
                        }
                    }

                    @Override
                    public void onLoaded(List<InfoData> list) {
                    }

                    @Override
                    public void onLoadedError(String s) {
                    }
                })
                .build();
        ContentSdk.api().preloadInfo(getActivity(), params);
    }
}
