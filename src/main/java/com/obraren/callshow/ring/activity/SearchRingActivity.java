/*
 * Searches rings by keyword one page at a time and keeps a short keyword history in SharedPrefs.
 * search saves the keyword and restarts at page 1, and onLoadMore asks for the next page.
 * searchRing merges each response into ringList, which the adapter shows directly. The history
 * panel shows only while there are no results, and showHistory runs again whenever either list
 * changes. Preview state is split between ringPlayer and the adapter's playing position, and the
 * two are reset together. The view fields are never assigned in this file and must be bound before
 * initView runs.
 */
package com.obraren.callshow.ring.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obraren.callshow.R;
import com.obraren.callshow.adapter.SearchDiyMusicAdapter;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.bean.SearchDiyMusicList;
import com.obraren.callshow.util.RequestUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.CallActions;
import unnamed.RingPlayer;
import unnamed.SharedPrefs;
import unnamed.ThemeRepository;
import unnamed.ToastUtil;

/**
 * Ring search: a keyword's rings page by page, and the keywords searched before while no result
 * is shown. Tapping a row previews it (again: pauses); "choose" downloads the ring and sets it as
 * the phone's ringtone. The ad container stays hidden: there is no ad.
 */
public class SearchRingActivity extends BaseActivity implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, OnLoadMoreListener, TextView.OnEditorActionListener {
    /**
     * The history is kept as one string, with the keywords joined by newlines.
     */
    private static final String HISTORY_KEY = "key_search_ring_history";
    private static final int HISTORY_SIZE = 10;

    ImageView ivBack;
    EditText etSearchRing;
    ImageView ivClearSearch;
    TextView tvSearch;
    SmartRefreshLayout mRefreshLayout;
    RecyclerView rvSearchRing;
    ConstraintLayout clSearchHistory;
    ImageView ivClearHistory;
    RecyclerView rvSearchHistory;
    FrameLayout flAdLayout;

    private SearchDiyMusicAdapter adapter;
    private BaseQuickAdapter<String, BaseViewHolder> historyAdapter;
    private final List<SearchDiyMusicList.DataBean.ListBean> ringList = new ArrayList<>();
    private final RingPlayer ringPlayer = new RingPlayer();
    private String keyword;
    /**
     * Starts at one; search sets it to 1, and onLoadMore raises it before each request.
     */
    private int page = 1;
    /**
     * Also serves as the end test: a page shorter than this turns load more off.
     */
    private final int pageSize = 20;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_ring;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ivBack.setOnClickListener(this);
        ivClearSearch.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        ivClearHistory.setOnClickListener(this);
        etSearchRing.setOnEditorActionListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Only load more is used; there is no pull-to-refresh.
        mRefreshLayout.setEnableRefresh(false);
        // The adapter is given ringList itself, so onItemChildClick can index ringList by adapter
        // position, and clearing ringList empties the adapter too.
        adapter = new SearchDiyMusicAdapter(R.layout.item_diy_music, ringList);
        adapter.setOnItemChildClickListener(this);
        rvSearchRing.setLayoutManager(new LinearLayoutManager(this));
        rvSearchRing.setAdapter(adapter);
        historyAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_history, getHistory()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_history, item);
            }
        };
        // The tapped keyword goes through the search box, so search trims it and moves it to the
        // front of the history like a typed one.
        historyAdapter.setOnItemClickListener((baseAdapter, view, position) -> {
            etSearchRing.setText(historyAdapter.getItem(position));
            search();
        });
        rvSearchHistory.setLayoutManager(new LinearLayoutManager(this));
        rvSearchHistory.setAdapter(historyAdapter);
        flAdLayout.setVisibility(View.GONE);
        // At start ringList is empty, so the panel shows whenever stored history exists.
        showHistory();
    }

    private List<String> getHistory() {
        String history = SharedPrefs.getString(HISTORY_KEY);
        // Wrapped in a new ArrayList because Arrays.asList is fixed-size and saveHistory removes
        // and inserts items.
        return TextUtils.isEmpty(history) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(history.split("\n")));
    }

    /** The newest keyword first, each once, at most HISTORY_SIZE. */
    private void saveHistory(String keyword) {
        List<String> history = getHistory();
        history.remove(keyword);
        history.add(0, keyword);
        // Example: with [a, b, c] stored, saving b gives [b, a, c]; with ten stored, a new keyword
        // pushes the oldest one out.
        history = history.subList(0, Math.min(HISTORY_SIZE, history.size()));
        SharedPrefs.prefs().edit().putString(HISTORY_KEY, TextUtils.join("\n", history)).apply();
        historyAdapter.setNewData(history);
    }

    private void showHistory() {
        boolean show = ringList.isEmpty() && !historyAdapter.getData().isEmpty();
        clSearchHistory.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void search() {
        keyword = etSearchRing.getText().toString().trim();
        // Input of only whitespace is empty after trim and starts no search.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        saveHistory(keyword);
        page = 1;
        searchRing();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        ++page;
        searchRing();
    }

    private void searchRing() {
        // Copied so the callback checks the page this request asked for, even if a new search
        // changes the fields before the response arrives.
        String searchKeyword = keyword;
        int searchPage = page;
        RequestUtil.request("/callshow-account/api/ring/search", SearchDiyMusicList.class,
                map -> {
                    map.put("keyWord", searchKeyword);
                    map.put("page", searchPage);
                    map.put("size", pageSize);
                },
                response -> {
                    // A response that arrives after the activity is destroyed is dropped.
                    if (isDestroyed()) {
                        return;
                    }
                    List<SearchDiyMusicList.DataBean.ListBean> list = response
                            .map(SearchDiyMusicList::getData)
                            .map(SearchDiyMusicList.DataBean::getList)
                            .orElse(Collections.emptyList());
                    // A first page replaces the list: playback stops and the highlight is cleared,
                    // since the old positions no longer match rows.
                    if (searchPage == 1) {
                        ringPlayer.stop();
                        ringList.clear();
                        adapter.setPlayingPosition(-1);
                    }
                    adapter.addData(list);
                    mRefreshLayout.finishLoadMore();
                    // Example: 20 rows keep load more on and 7 turn it off. A full last page
                    // leaves it on until the next request returns fewer rows.
                    mRefreshLayout.setEnableLoadMore(list.size() == pageSize);
                    // Only an empty first page shows a toast; an empty later page just ends
                    // loading.
                    if (list.isEmpty() && searchPage == 1) {
                        ToastUtil.show("未搜索到相关铃声");
                    }
                    showHistory();
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
        SearchDiyMusicList.DataBean.ListBean bean = ringList.get(position);
        if (view.getId() == R.id.cl_ring_item) {
            // Tapping the row that is playing pauses it; any other tap plays that row's URL and
            // moves the highlight to it.
            if (ringPlayer.isPlaying() && adapter.getPlayingPosition() == position) {
                ringPlayer.pause();
                adapter.setPlayingPosition(-1);
            } else {
                ringPlayer.play(bean.getAudiourl());
                adapter.setPlayingPosition(position);
            }
        } else if (view.getId() == R.id.tv_choose) {
            setRing(bean);
        }
    }

    private void setRing(SearchDiyMusicList.DataBean.ListBean bean) {
        showLoadingDialog();
        RequestUtil.download(bean.getAudiourl(), ThemeRepository.newRingPath(bean.getTitle()), file -> {
            hideLoadingDialog();
            // A null file counts as failure, and setRingtone runs only when the download returned
            // a file.
            boolean success = file != null && CallActions.setRingtone(this, file.getAbsolutePath());
            ToastUtil.show(success ? "铃声设置成功" : "铃声设置失败");
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_clear_search) {
            etSearchRing.setText("");
        } else if (v.getId() == R.id.tv_search) {
            search();
        } else if (v.getId() == R.id.iv_clear_history) {
            // Both the stored string and the adapter data are emptied, so showHistory hides the
            // panel.
            SharedPrefs.remove(HISTORY_KEY);
            historyAdapter.setNewData(new ArrayList<>());
            showHistory();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
        }
        // Returning false leaves the editor's default action handling in place.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The preview pauses when the page leaves the foreground; onDestroy releases the player.
        ringPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ringPlayer.release();
    }
}
