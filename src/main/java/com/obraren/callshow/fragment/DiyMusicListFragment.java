/*
 * A paged ring list for one classifyId, taken from the arguments. loadData fetches page 1, and
 * each load-more swipe increments page and appends the next page through the adapter. Previews are
 * coordinated over EventBus with the picker that hosts the fragment. The adapter's playing
 * position is updated optimistically on tap and cleared when the picker reports the preview has
 * stopped. Registration with the bus runs from initView to onDestroyView.
 */
package com.obraren.callshow.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obraren.callshow.R;
import com.obraren.callshow.adapter.SearchDiyMusicAdapter;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.bean.ChooseDiyMusicResult;
import com.obraren.callshow.bean.SearchDiyMusicList;
import com.obraren.callshow.util.RequestUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.EventMessage;

/**
 * One category of the DIY music picker: its rings page by page. Tapping a row asks the picker to
 * preview it (event 34, a negative position stops), "choose" hands the ring over (event 35), and
 * the picker's event 33 (preview stopped) clears the playing marker.
 */
public class DiyMusicListFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, OnLoadMoreListener {
    /**
     * Argument keys written by newInstance and read back in loadMusicList.
     */
    private static final String KEY_NAME = "name";
    private static final String KEY_CLASSIFY_ID = "classifyId";

    private SmartRefreshLayout mRefreshLayout;
    private SearchDiyMusicAdapter adapter;
    /**
     * Given to the adapter at creation. onItemChildClick looks rows up here by the adapter's
     * position.
     */
    private final List<SearchDiyMusicList.DataBean.ListBean> musicList = new ArrayList<>();
    /**
     * One-based. onLoadMore increments it before each request, so the first load-more asks for
     * page 2.
     */
    private int page = 1;
    /**
     * Sent as the request size and also used to decide whether load-more stays enabled.
     */
    private final int pageSize = 20;

    public static DiyMusicListFragment newInstance(String name, String classifyId) {
        DiyMusicListFragment fragment = new DiyMusicListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_NAME, name);
        args.putString(KEY_CLASSIFY_ID, classifyId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_diy_music_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView. Registering again without it would make
        // EventBus throw.
        EventBus.getDefault().register(this);
        mRefreshLayout = findViewById(R.id.srl_diy_music);
        mRefreshLayout.setOnLoadMoreListener(this);
        // This list has no pull-to-refresh; only load-more pages through the data.
        mRefreshLayout.setEnableRefresh(false);
        RecyclerView recyclerView = findViewById(R.id.rv_diy_music);
        adapter = new SearchDiyMusicAdapter(R.layout.item_diy_music, musicList);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        super.loadData();
        loadMusicList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        ++page;
        loadMusicList();
    }

    private void loadMusicList() {
        // Without arguments the request goes out with a null classifyId.
        String classifyId = getArguments() == null ? null : getArguments().getString(KEY_CLASSIFY_ID);
        RequestUtil.request("/callshow-account/api/ring/ring_list", SearchDiyMusicList.class,
                map -> {
                    map.put("classifyId", classifyId);
                    map.put("page", page);
                    map.put("size", pageSize);
                },
                response -> {
                    // The reply can arrive after the view has been destroyed. Returning here
                    // avoids touching the torn-down adapter and refresh layout.
                    if (isDestroy() || mRefreshLayout == null) {
                        return;
                    }
                    // If the response, its data or its list is missing, the page is treated as
                    // empty, so a failed call appends nothing.
                    List<SearchDiyMusicList.DataBean.ListBean> list = response
                            .map(SearchDiyMusicList::getData)
                            .map(SearchDiyMusicList.DataBean::getList)
                            .orElse(Collections.emptyList());
                    adapter.addData(list);
                    // With pageSize 20, a page of 20 rows keeps load-more on. A page of 7 rows, or
                    // an empty or failed one, turns it off and ends paging.
                    mRefreshLayout.finishLoadMore();
                    // A full page means another may follow.
                    mRefreshLayout.setEnableLoadMore(list.size() == pageSize);
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
        SearchDiyMusicList.DataBean.ListBean bean = musicList.get(position);
        if (view.getId() == R.id.cl_ring_item) {
            // Tapping the row being previewed stops it.
            int playing = adapter.getPlayingPosition() == position ? -1 : position;
            EventBus.getDefault().post(new EventMessage<>(34, new ChooseDiyMusicResult(playing, bean.getTitle(), bean.getAudiourl())));
            // The marker is updated immediately, without waiting for the picker to confirm that
            // playback started.
            adapter.setPlayingPosition(playing);
        } else if (view.getId() == R.id.tv_choose) {
            // Choosing always sends the real position, whether or not the row is being previewed.
            EventBus.getDefault().post(new EventMessage<>(35, new ChooseDiyMusicResult(position, bean.getTitle(), bean.getAudiourl())));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        // Every message type other than 33 is ignored. -1 clears the playing marker from all rows.
        if (message.getWhat() == 33 && adapter != null) {
            adapter.setPlayingPosition(-1);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
