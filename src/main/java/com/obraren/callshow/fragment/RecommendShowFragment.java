/*
 * Shows the loader's themes as full-screen video pages. The loader is shared per source, and this
 * page listens through a callback registered in loadData and removed in onDestroyView. Setting a
 * theme runs in order: onSetShow opens a sheet; the sheet listener updates isDefaultType and
 * isRingTheme and calls applyTheme. applyTheme then either applies the theme directly through
 * ThemeRepository or sends the user to the contact picker and waits for bus message 16. Subclasses
 * reuse all of this by overriding getSource and newSheetListener.
 */
package com.obraren.callshow.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.ContactSelectActivity;
import com.obraren.callshow.activity.FuLiActivity;
import com.obraren.callshow.activity.ThemeDetailsActivity;
import com.obraren.callshow.activity.ThemeSetSucccessActivity;
import com.obraren.callshow.adapter.ThemeDetailsAdapter;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.base.view.LoadFailView;
import com.obraren.callshow.view.VideoPlayerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionEventMessage;
import unnamed.PermissionHelper;
import unnamed.ThemeDataLoader;
import unnamed.ThemeRepository;

/**
 * 首页-推荐: the recommended themes as full-screen videos, refreshed by a pull down and paged on
 * as the user swipes; a theme can be previewed, liked and set as the call show.
 */
public class RecommendShowFragment extends BaseFragment implements ThemeDetailsAdapter.Host {

    public RecyclerView mRecyclerView;
    public TextView tvRedPackage;
    public LoadFailView mLoadFailView;
    public SmartRefreshLayout mSmartRefreshLayout;
    public LottieAnimationView mLottieView;
    public LinearLayout loadingSetShow;
    public TextView tvToast;

    /**
     * A local copy that each loader callback rebuilds from loader.getThemes(true). The adapter
     * renders from it.
     */
    protected final List<ThemeData> themes = new ArrayList<>();
    protected ThemeDataLoader loader;
    protected ThemeDetailsAdapter adapter;
    protected VideoPlayerView playerView;
    protected Dialog themeDialog;
    protected ThemeData selectedTheme;
    /**
     * True applies the theme for everyone; false sends the user to choose contacts first.
     */
    protected boolean isDefaultType = true;
    protected boolean isRingTheme;

    /**
     * The static accessors let the sheet listener, which receives this fragment, read and change
     * its state.
     */
    public static void setDefaultTypeSelected(RecommendShowFragment fragment, boolean isDefault) {
        fragment.isDefaultType = isDefault;
    }

    public static void setRingThemeSelected(RecommendShowFragment fragment, boolean isRing) {
        fragment.isRingTheme = isRing;
    }

    public static void applyRingTheme(RecommendShowFragment fragment, boolean isRing) {
        fragment.applyTheme(isRing);
    }

    public static Dialog getDialog(RecommendShowFragment fragment) {
        return fragment.themeDialog;
    }

    public static void setDialog(RecommendShowFragment fragment, Dialog dialog) {
        fragment.themeDialog = dialog;
    }

    /** The ThemeDataLoader source of this page. */
    protected String getSource() {
        return ThemeDataLoader.SOURCE_RECOMMEND_SHOW;
    }

    /** Handles the set-show sheet's close and confirm buttons. */
    protected View.OnClickListener newSheetListener(RadioGroup ringGroup, RadioGroup typeGroup) {
        return new RecommendShowClickListener(this, ringGroup, typeGroup);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_theme_feed;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The red package leads to the cash sign-in page, which the store-check look leaves out.
        tvRedPackage.setVisibility(CallShowApplication.getCallShowApplication().isStoreCheckHide() ? View.GONE : View.VISIBLE);
        // The loader is shared per source, so several pages with the same source see the same
        // theme list.
        loader = ThemeDataLoader.getLoader(getSource());
        playerView = new VideoPlayerView(requireContext());
        adapter = new ThemeDetailsAdapter(themes, true, this);
        adapter.attach(mRecyclerView, playerView, 0);
        // All three triggers go through the loader only; the results come back through the
        // callback registered in loadData.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> loader.refresh());
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> loader.loadMore());
        mLoadFailView.setOnRefreshListener(() -> loader.refresh());
    }

    @Override
    public void loadData() {
        // Handles refresh and load-more alike, so it finishes both indicators and replaces the
        // whole list instead of appending.
        loader.addCallback(getSource(), response -> {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
            themes.clear();
            themes.addAll(loader.getThemes(true));
            // The fail view doubles as the empty state, and its refresh button calls
            // loader.refresh again.
            mLoadFailView.setVisibility(themes.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyThemesChanged();
        });
        // Runs after the callback is registered, so the first response is not missed.
        loader.refresh();
    }

    public void onRedPackageClick(View view) {
        startActivity(new Intent(requireContext(), FuLiActivity.class));
    }

    @Override
    public void onSetShow(ThemeData theme) {
        // Kept so that applyTheme, which runs after the sheet closes or after a permission
        // round-trip, knows which theme to set.
        selectedTheme = theme;
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_set_theme_select, null);
        View.OnClickListener listener = newSheetListener(view.findViewById(R.id.radio_group_ring), view.findViewById(R.id.radio_group_type));
        view.findViewById(R.id.btn_close).setOnClickListener(listener);
        view.findViewById(R.id.btn_sure).setOnClickListener(listener);
        view.findViewById(R.id.btn_sure_guide).setOnClickListener(listener);
        // The dialog is stored so the sheet listener can reach it through getDialog.
        themeDialog = ThemeDetailsActivity.showSetSheet(requireActivity(), view);
    }

    @Override
    public void onPageSelected(int position) {
        // Lets the loader decide, from how far the user has swiped, when to fetch the next page.
        loader.checkLoadMore(position);
    }

    /**
     * Downloads the theme's video and makes it the call show for everyone, or lets the user choose
     * the contacts it is for; the contact page answers over the bus.
     */
    protected void applyTheme(boolean isRing) {
        // The picker answers with bus message 16. The registration check stops a second tap from
        // registering twice, which EventBus would reject.
        if (!isDefaultType) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            ContactSelectActivity.start(requireActivity(), selectedTheme, isRing);
            return;
        }
        loadingSetShow.setVisibility(View.VISIBLE);
        ThemeRepository.apply(requireActivity(), selectedTheme, isRing, success -> {
            // ThemeRepository can answer after the view is gone, and this guard skips touching the
            // torn-down views.
            if (isDestroy() || loadingSetShow == null) {
                return;
            }
            loadingSetShow.setVisibility(View.GONE);
            if (success) {
                for (ThemeData theme : themes) {
                    // Marks as current exactly the theme equal to selectedTheme and clears the
                    // flag on every other theme.
                    theme.setCurrentTheme(Objects.equals(theme, selectedTheme));
                }
                adapter.notifyDataSetChanged();
                ThemeSetSucccessActivity.start(requireActivity());
            } else {
                Toast.makeText(getContext(), "来电秀设置失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactThemeSet(ActionEventMessage message) {
        if (message.getWhat() == 16) {
            // Unregisters on the first message 16, so later messages are ignored until applyTheme
            // registers again.
            EventBus.getDefault().unregister(this);
            // Only the string "true" counts as success; null or any other value shows the failure
            // toast.
            if ("true".equals(message.getData())) {
                ThemeSetSucccessActivity.start(requireActivity());
            } else {
                Toast.makeText(getContext(), "来电秀设置失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100: back from the overlay permission page.
        if (requestCode == 100) {
            // Checks again, because the user may return from the settings page without granting
            // the permission.
            if (PermissionHelper.hasOverlayPermission()) {
                // Retries with the isRingTheme value that was set before the permission page
                // opened.
                applyTheme(isRingTheme);
            } else {
                tvToast.setVisibility(View.VISIBLE);
                // Shows the hint for 2 seconds, then hides it.
                tvToast.postDelayed(() -> tvToast.setVisibility(View.GONE), 2000);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (playerView != null) {
            // playerView is null until initView, so an early visibility change is ignored. After
            // that, the hint starts or stops the video.
            playerView.play(isVisibleToUser);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        playerView.play(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes playback only if the page is still the visible one.
        playerView.play(getUserVisibleHint());
    }

    @Override
    public void onDestroyView() {
        // Removes the callback so the shared loader stops calling into a destroyed view, and
        // unregisters from the bus in case a contact answer is still pending.
        loader.removeCallback(getSource());
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        playerView.release();
        super.onDestroyView();
    }
}
