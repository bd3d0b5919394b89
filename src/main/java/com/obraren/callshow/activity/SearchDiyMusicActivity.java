package com.obraren.callshow.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.adapter.SearchDiyMusicAdapter;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.bean.ChooseDiyMusicResult;
import com.obraren.callshow.bean.SearchDiyMusicList;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.callshow.view.CallShowRefreshFooter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import unnamed.EventMessage;
import unnamed.LoadingHelper;
import unnamed.RingPlayer;
import unnamed.StatusBarUtil;

/**
 * Search screen for picking a DIY ringtone: it searches by keyword, previews tracks in a
 * RingPlayer and returns the chosen track over EventBus.
 */
public class SearchDiyMusicActivity extends BaseActivity implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, OnLoadMoreListener,
        TextView.OnEditorActionListener, RingPlayer.OnPlayCompleteListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search_ring)
    EditText etSearchRing;
    @BindView(R.id.iv_clear_search)
    ImageView ivClearSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.srl_search_ring)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_search_ring)
    RecyclerView rvSearchRing;
    private SearchDiyMusicAdapter adapter;
    /**
     * Page numbers start at 1. Every explicit search resets this to 1, and each load-more adds
     * one.
     */
    private int page = 1;
    /**
     * This is also the threshold for "more pages exist": only a reply with exactly this many rows
     * counts as full.
     */
    private int pageSize = 20;
    private String lastKeyword;
    private List<SearchDiyMusicList.DataBean.ListBean> musicList = new ArrayList<>();
    private RingPlayer mediaPlayer = new RingPlayer();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_diy_music;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.setLightMode(this, false);
        ivBack.setOnClickListener(this);
        ivClearSearch.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        etSearchRing.requestFocus();
        etSearchRing.addTextChangedListener(searchTextWatcher);
        etSearchRing.setOnEditorActionListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setRefreshFooter(new CallShowRefreshFooter(getActivity()));
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableAutoLoadMore(true);
        adapter = new SearchDiyMusicAdapter(R.layout.item_diy_music, musicList);
        adapter.setOnItemChildClickListener(this);
        rvSearchRing.setAdapter(adapter);
        rvSearchRing.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        ++page;
        searchMusic();
    }

    private void searchMusic() {
        String keyword = etSearchRing.getText().toString().trim();
        // Sends a request for a later page, or when the trimmed keyword differs from the last one
        // sent. A null or empty lastKeyword always lets the request through, so the first search
        // always goes out.
        if (page > 1 || TextUtils.isEmpty(lastKeyword) || !lastKeyword.equals(keyword)) {//如果上次搜索的关键字和这次一样那就不搜索
            lastKeyword = keyword;
            RequestUtil.request("/callshow-account/api/ring/search", SearchDiyMusicList.class,
                    map -> {
                        // The keyword is the trimmed text captured when searchMusic was called,
                        // not the live field contents.
                        map.put("keyWord", keyword);
                        map.put("page", page);
                        map.put("size", pageSize);
                    },
                    stringApiResponse -> {
                        SearchDiyMusicList.DataBean dataBean = stringApiResponse.map(SearchDiyMusicList::getData).orElse(null);
                        // An empty list reaches showResult too: page 1 then shows the empty view,
                        // and load-more ends. A failed request leaves the rows as they are and may
                        // be sent again with the same keyword. A closed page takes no answer.
                        if (!isDestroyed() && dataBean != null && dataBean.getList() != null) {
                            showResult(dataBean.getList());
                        } else {
                            lastKeyword = null;
                        }
                    });
        }
    }

    /**
     * On page 1 the results replace the backing list. Later pages are appended after the rows
     * already shown.
     */
    private void showResult(List<SearchDiyMusicList.DataBean.ListBean> list) {
        if (adapter == null) return;
        if (page == 1) {
            musicList.clear();
            musicList.addAll(list);
            adapter.setNewData(musicList);
        } else {
            adapter.addData(list);
        }
        // The empty view is inflated and set again on every result batch.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_diy_music, null);
        adapter.setEmptyView(emptyView);
        // A full page means another may follow. For example, 20 rows gives true and 13 rows gives
        // false.
        boolean haveMore = list.size() == pageSize;
        mRefreshLayout.finishLoadMore();
        // This passes only whether the last page was full.
        mRefreshLayout.setEnableLoadMore(haveMore);
        LoadingHelper.dismiss(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position comes from the adapter and is used directly as an index into musicList.
        if (adapter == null || position < 0 || view == null) return;
        if (view.getId() == R.id.cl_ring_item) {
            SearchDiyMusicList.DataBean.ListBean dataBean = musicList.get(position);
            if (mediaPlayer == null || dataBean == null || TextUtils.isEmpty(dataBean.getAudiourl()))
                return;
            // Tapping the row that is playing pauses it. Tapping any other row, or a row that
            // isn't playing, resets the player and loads that row's audio URL.
            if (mediaPlayer.isPlaying() && this.adapter.getPlayingPosition() == position) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(dataBean.getAudiourl());
                mediaPlayer.setOnPlayCompleteListener(this);
            }
            // The marker moves to this row even when playback was just paused.
            this.adapter.setPlayingPosition(position);
        } else if (view.getId() == R.id.tv_choose) {
            SearchDiyMusicList.DataBean.ListBean dataBean = musicList.get(position);
            if (dataBean == null) return;
            // The result carries the row position, the title and the audio URL. The screen closes
            // right after posting it.
            ChooseDiyMusicResult chooseDiyMusicResult = new ChooseDiyMusicResult(position, dataBean.getTitle(), dataBean.getAudiourl());
            EventBus.getDefault().post(new EventMessage(35, chooseDiyMusicResult));
            finish();
        }
    }

    @Override
    public void onPlayComplete() {
        // -1 clears the playing marker once a track ends.
        adapter.setPlayingPosition(-1);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_clear_search) {
            etSearchRing.setText("");
        } else if (v.getId() == R.id.tv_search) {
            // An explicit search starts again from page 1, so showResult replaces the list instead
            // of appending to it.
            page = 1;
            searchMusic();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released after super.onDestroy. The null check guards this call only.
        if (mediaPlayer != null) mediaPlayer.release();
    }

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = s.toString();
            // The clear button is shown only while the field has text. INVISIBLE keeps its layout
            // space, so the field doesn't shift.
            int visibility = content.length() > 0 ? View.VISIBLE : View.INVISIBLE;
            ivClearSearch.setVisibility(visibility);
        }
    };

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            // Only the keyboard's search action triggers a query. Other IME actions are ignored.
            case EditorInfo.IME_ACTION_SEARCH:
                page = 1;
                searchMusic();
                break;
        }
        // Returning false leaves the action unconsumed, so the editor still applies its default
        // handling.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses whenever the screen leaves the foreground. Nothing resumes it.
        if(mediaPlayer != null && mediaPlayer.isPlaying()){
            mediaPlayer.pause();
        }
    }
}
