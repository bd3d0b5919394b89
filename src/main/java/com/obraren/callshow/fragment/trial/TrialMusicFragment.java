/*
 * Runs a trial music player screen. It fetches ring categories, then pages of rings for each
 * category, shuffles each page onto a growing playlist and plays tracks through one looping
 * RingPlayer. initView creates the player before requesting categories, because a category
 * response can lead straight to ring-list requests and playSong. Each ring-list response either
 * moves to the next page or moves to the next category, wrapping around, and starts playback at
 * index 0 once at least four songs are queued. playSong updates the labels and image, sets the
 * data source, downloads the next track into a local cache that later plays prefer, and asks for
 * another page once past the playlist's midpoint. Player callbacks start a one-second position
 * timer and a rotation animation, and pausing or hiding the fragment clears the timer.
 */
package com.obraren.callshow.fragment.trial;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.PathUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.base.base.BaseModel;
import com.obraren.callshow.base.view.LoadFailView;
import com.obraren.callshow.ring.bean.RingClassifyList;
import com.obraren.callshow.ring.bean.RingList;
import com.obraren.callshow.util.RequestUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import unnamed.AudioPlayer;
import unnamed.DataHolder;
import unnamed.FastClickUtil;
import unnamed.ImageLoader;
import unnamed.PermissionUtil;
import unnamed.RingPlayer;
import unnamed.SafeClickListener;
import unnamed.SchedulerProvider;
import unnamed.TimeFormatter;
import unnamed.ToastUtil;
import unnamed.CallActions;

@SuppressLint("NonConstantResourceId")
public class TrialMusicFragment extends BaseFragment {

    public final boolean autoPlay = false;

    @BindView(R.id.loadFailView)
    public LoadFailView mLoadFailView;

    @BindView(R.id.frg_trial_music_player_play)
    public ImageView ivSingPlay;

    @BindView(R.id.frg_trial_music_player_pre)
    public ImageView ivSingPre;

    @BindView(R.id.frg_trial_music_player_next)
    public ImageView ivSingNext;

    @BindView(R.id.frg_trial_music_sing_author)
    public TextView tvSingAuthor;

    @BindView(R.id.frg_trial_music_sing_duration)
    public TextView tvSingDuration;

    @BindView(R.id.frg_trial_music_sing_name)
    public TextView tvSingName;

    @BindView(R.id.frg_trial_music_box_wallpaper)
    public ImageView ivSingImg;

    @BindView(R.id.frg_trial_music_box_frame)
    public ImageView ivMusicBox;

    /**
     * Formatted total length of the current song, set in playSong and shown after the live
     * position in the duration label.
     */
    public String durationText = "0:00";
    public RingPlayer mPlayer;
    /**
     * Categories appended from the classify_list response; classifyIndex points into this list and
     * wraps back to 0 past the end.
     */
    public final List<RingClassifyList.DataBean.ClassifyListBean> classifyList = new ArrayList<>();
    /**
     * Playlist that only grows: each ring-list page is shuffled and appended, so indexes already
     * played keep pointing at the same songs.
     */
    public final List<RingList.DataBean.ListBean> songList = new ArrayList<>();
    public int classifyIndex = 0;
    /**
     * Next page to request within the current category; reset to 1 whenever the category advances.
     */
    public int pageNumber = 1;
    public final int pageSize = 20;
    public boolean hasNextPage = false;
    /**
     * True while a page request is on its way, so a second request does not ask for the same page.
     */
    public boolean pageLoading = false;
    /**
     * Set by the first playSong call so later pages do not restart playback at index 0.
     */
    public boolean playbackStarted = false;
    /**
     * Index in songList of the song loaded last; the previous and next buttons step from it.
     */
    public int currentIndex = 0;
    /**
     * Holds the position timer started in onPlay; cleared on pause and when the fragment is hidden
     * so the label stops updating.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void initView(Bundle savedInstanceState) {
        // Order matters: mPlayer must exist before loadClassifyList, since its response can reach
        // playSong, which calls mPlayer.reset without a null check.
        setupRefreshListener();
        initPlayer();
        loadClassifyList();
        setupPlayerControls();
    }

    private void setupRefreshListener() {
        mLoadFailView.setOnRefreshListener(() -> {
            loadClassifyList();
            mLoadFailView.hide();
        });
    }

    private void loadClassifyList() {
        RequestUtil.request("/callshow-account/api/ring/classify_list", RingClassifyList.class, null, response -> {
            // The response can arrive after the fragment is destroyed, when its views are no
            // longer usable.
            if (isDestroy()){
                return;
            }

            // Counts as failed when the response is null, empty or flagged as a failure; a missing
            // flag counts as success through orElse(false).
            boolean isFailed = response == null
                    || response.isEmpty()
                    || response.mapToBoolean(BaseModel::isFailure).orElse(false);

            if (isFailed) {
                mLoadFailView.showError();
            } else {
                List<RingClassifyList.DataBean.ClassifyListBean> data = response
                        .map(RingClassifyList::getData)
                        .map(RingClassifyList.DataBean::getClassifyList)
                        .orElse(Collections.emptyList());

                // An empty category list shows neither the error view nor any songs.
                if (data == null || data.isEmpty()) {
                    return;
                }

                classifyList.addAll(data);

                //用户可见时才去请求列表
                if(getUserVisibleHint()){
                    loadRingList();
                }
            }
        });
    }

    private void setupPlayerControls() {
        ivSingPlay.setOnClickListener(v -> {
            // Chooses the icon and action from isPlaying at click time; the onPause listener also
            // resets the icon to the play image.
            DataHolder.of(mPlayer).ifPresent(player -> {
                if (player.isPlaying()) {
                    ivSingPlay.setImageResource(R.mipmap.ic_frg_trial_music_player_pause);
                    player.pause();
                } else {
                    ivSingPlay.setImageResource(R.mipmap.ic_frg_trial_music_player_play);
                    player.play();
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ivSingPre.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                DataHolder.of(songList).ifPresent(songs -> {
                    // At index 0 this only shows a toast; otherwise currentIndex is decremented
                    // and that song played, e.g. 3 plays 2.
                    int preIndex = currentIndex - 1;
                    if (preIndex < 0) {
                        ToastUtil.show("当前是第一首");
                    } else {
                        playSong(--currentIndex);
                    }
                });
            }
        });

        ivSingNext.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                DataHolder.of(songList).ifPresent(songs -> {
                    // currentIndex is incremented before the bounds check. With 20 songs and index
                    // 19, it becomes 20, wraps to 0, replays the first song and requests another
                    // page so the list can grow.
                    int nextIndex = ++currentIndex;
                    if (nextIndex >= songs.size()) {
                        currentIndex = 0;
                        playSong(currentIndex);
                        loadRingList();
                    } else {
                        playSong(currentIndex);
                    }
                });
            }
        });
    }

    private void initPlayer() {
        // Keeps one player per fragment even if initView runs again.
        if (mPlayer != null) {
            return;
        }

        mPlayer = new RingPlayer();
        // Looping repeats the current track until the user moves to another one.
        mPlayer.setLooping(true);
        mPlayer.setListener(new AudioPlayer.Listener() {
            @Override
            public void onStop() {}

            @Override
            public void onPause() {
                // Stopping the timer freezes the position text, which is then written once more
                // with the paused position.
                compositeDisposable.clear();
                DataHolder.of(ivSingPlay).ifPresent(imageView -> {
                    imageView.setImageResource(R.mipmap.ic_frg_trial_music_player_play);
                });
                DataHolder.of(ivMusicBox).ifPresent(imageView -> {
                    imageView.animate().cancel();
                });
                DataHolder.of(tvSingDuration).ifPresent(textView -> {
                    textView.setText(getResources().getString(R.string.frg_trial_music_sing_duration,
                            mPlayer.getPositionText(),
                            durationText));
                });
            }

            @Override
            public void onComplete() {}

            @Override
            public void onError() {}

            @Override
            public void onPlay() {
                if (isDestroy()) return;

                try {
                    // UI updates go ahead only when the fragment is visible, the call is not a
                    // fast repeat and CallActions.canPlay allows it; if one of these checks
                    // throws, the exception is printed and the updates still run.
                    boolean showRing = getUserVisibleHint() &&
                            !FastClickUtil.isFastClick()
                            && CallActions.canPlay(getContext());
                    if (!showRing) return;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if(CallActions.isMute(getContext())){
                    ToastUtil.show("当前手机为静音状态，请开启音量");
                }

                DataHolder.of(ivSingPlay).ifPresent(imageView -> {
                    imageView.setImageResource(R.mipmap.ic_frg_trial_music_player_pause);
                });

                // Refreshes the position label every second with the player's position text and
                // the stored total length.
                compositeDisposable.add(
                        createPlayTimer()
                                .subscribeWith(new DisposableObserver<Long>() {
                                    @Override
                                    public void onNext(@NotNull Long value) {
                                        DataHolder.of(tvSingDuration).ifPresent(textView -> {
                                            textView.setText(getResources().getString(R.string.frg_trial_music_sing_duration,
                                                    mPlayer.getPositionText(),
                                                    durationText));
                                        });
                                    }

                                    @Override
                                    public void onComplete() {}

                                    @Override
                                    public void onError(@NotNull Throwable e) {}
                                })
                );

                //进行旋转
                int duration = mPlayer.getDuration();
                // Rotation is one full turn per whole second of audio: 30000 ms gives 30 × 360 =
                // 10800 degrees over 30 s, and 30500 ms still gives 30 turns because of integer
                // division.
                if (duration > 0) {
                    ivMusicBox.animate()
                            .rotationBy(mPlayer.getDuration() / 1000 * 360)
                            .setInterpolator(new LinearInterpolator())
                            .setDuration(duration);
                }
            }
        });
    }

    private Observable<Long> createPlayTimer() {
        // defer builds a fresh interval for each subscription; it emits 0, 1, 2… with the first
        // tick after one second, observed on SchedulerProvider.main().
        return Observable.defer(() -> Observable.interval(1L, TimeUnit.SECONDS)
                .observeOn(SchedulerProvider.main()));
    }

    private void loadRingList() {
        if (isDestroy()){
            return;
        }

        // An index left past the end, for example after the list changed size, wraps to the first
        // category.
        if (classifyIndex >= classifyList.size()) {
            classifyIndex = 0;
        }

        if (classifyList.isEmpty()
                || classifyIndex < 0
                || classifyList.get(classifyIndex) == null) {
            return;
        }

        // Cleared as soon as any response arrives, failed or late, so one lost request is the only
        // way it stays set.
        if (pageLoading) {
            return;
        }
        pageLoading = true;

        //获取当前分类ID
        String id = classifyList.get(classifyIndex).getId();

        RequestUtil.request("/callshow-account/api/ring/ring_list",
                RingList.class,
                map -> {
                    map.put("classifyId", id);
                    map.put("page", pageNumber);
                    map.put("size", pageSize);
                },
                response -> {
                    pageLoading = false;
                    if (isDestroy()) {
                        return;
                    }

                    boolean isFailed = response == null
                            || response.isEmpty()
                            || response.mapToBoolean(BaseModel::isFailure).orElse(false);

                    // On failure, page and category stay unchanged, so the next call asks for the
                    // same page again.
                    if (!isFailed) {
                        //否有下一页
                        hasNextPage = response
                                .map(RingList::getData)
                                .mapToBoolean(RingList.DataBean::isHasNext)
                                .orElse(false);

                        // Example with 3 categories at index 2 and no next page: index becomes 3,
                        // wraps to 0, and the page resets to 1.
                        if (!hasNextPage) {
                            //没有下一页了，切换到下个类型，从第一页开始
                            classifyIndex++;
                            if (classifyIndex >= classifyList.size()) {
                                //判断是否已经最后一个类型，是则重置为第一个类型
                                classifyIndex = 0;
                            }
                            //从第一页开始
                            pageNumber = 1;
                        } else {
                            //有下一页，准备请求下一页
                            pageNumber++;
                        }

                        List<RingList.DataBean.ListBean> data = response
                                .map(RingList::getData)
                                .map(RingList.DataBean::getList)
                                .orElse(Collections.emptyList());

                        if (data == null || data.isEmpty()) {
                            return;
                        }

                        // Only the new page is shuffled; songs already in the list keep their
                        // positions.
                        Collections.shuffle(data);
                        songList.addAll(data);

                        // With fewer than four songs this requests the next page or category right
                        // away; pageLoading is already false, so the recursive call is not
                        // blocked.
                        if (songList.size() < 4) {
                            loadRingList();
                        } else {
                            if(!playbackStarted){
                                //开始播放歌曲
                                playSong(0);
                            }
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.frgment_trial_music;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses when the fragment stops; the player is kept so playback can resume later.
        DataHolder.of(mPlayer)
                .ifPresent(mediaPlayer -> {
                    mPlayer.pause();
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player's resources; mPlayer stays non-null afterwards, so initPlayer will
        // not create a new one.
        DataHolder.of(mPlayer)
                .ifPresent(RingPlayer::release);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        DataHolder.of(mPlayer)
                .ifPresent(mediaPlayer -> {
                    // Resumes only a prepared player; hiding pauses it and stops the position
                    // timer.
                    if (isVisibleToUser) {
                        if (mPlayer.isPrepared()) {
                            mPlayer.play();
                        }
                    } else {
                        mPlayer.pause();

                        //取消所有计时
                        compositeDisposable.clear();
                    }
                });
    }

    @Override
    public void loadData() {
        super.loadData();

        // Repeated calls are harmless while a page is loading or while no categories have arrived.
        loadRingList();
    }

    /**
     * 获取铃声缓存地址
     */
    private String buildCachePath(String audioUrl) {
        // Keeps only the text after the last slash, e.g. "a/b/song.mp3" gives "song.mp3"; two URLs
        // with the same last segment share one cache file.
        int index = audioUrl.lastIndexOf("/");

        if (index > 0) {
            audioUrl = audioUrl.substring(index + 1);
        }

        String path = PathUtils.getExternalDownloadsPath() + File.separator + "preloadaudio";
        // Creates the preloadaudio folder on each call, so callers can write to the returned path
        // right away.
        new File(path).mkdirs();
        return path + File.separator + audioUrl;
    }

    private void playSong(int index) {
        // An out-of-range index or a missing audio URL leaves the current song and currentIndex
        // unchanged.
        if (index < 0 || index >= songList.size()) {
            return;
        }

        RingList.DataBean.ListBean listBean = songList.get(index);

        if (listBean == null
                || TextUtils.isEmpty(listBean.getAudiourl())) {
            return;
        }

        // Stops the previous song's rotation before the new one starts.
        DataHolder.of(ivMusicBox).ifPresent(imageView -> {
            imageView.animate().cancel();
        });

        DataHolder.of(tvSingAuthor).ifPresent(textView -> {
            textView.setText(getResources().getString(R.string.frg_trial_music_sing_name,
                    DataHolder.of(listBean.getSinger()).orElse("无名")));
        });

        durationText = TimeFormatter.format(listBean.getDuration());

        DataHolder.of(tvSingDuration).ifPresent(textView -> {
            textView.setText(getResources().getString(R.string.frg_trial_music_sing_duration,
                    "0:00",
                    durationText));
        });

        DataHolder.of(tvSingName).ifPresent(textView -> {
            textView.setText(DataHolder.of(listBean.getTitle()).orElse("一首无名的歌"));
        });

        DataHolder.of(ivSingImg).ifPresent(imageView -> {
            if (TextUtils.isEmpty(listBean.getImgurl())) {
                //设置背景
                ivSingImg.setImageDrawable(null);
            } else {
                DataHolder.of(listBean.getImgurl())
                        .ifPresent(url -> {
                            ImageLoader.load(imageView, url, requireContext());
                        });
            }
        });

        // currentIndex is updated only after all checks pass, so a rejected index leaves it
        // unchanged.
        playbackStarted = true;
        currentIndex = index;
        // reset clears the previous track before the new data source is set.
        mPlayer.reset();
        mPlayer.setDataSource(resolveAudioPath(listBean.getAudiourl()));
        mPlayer.setVolume(1, 1);

        preloadNext(index);

        //预开始加载下一页
        if (index > songList.size() / 2) {
            loadRingList();
        }
    }

    private String resolveAudioPath(String audioUrl) {
        // The cached copy is used only with read permission and when the file exists; otherwise
        // the player gets the remote URL.
        if (PermissionUtil.isGranted(getContext(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
            File file = new File(buildCachePath(audioUrl));
            if (file.exists()) {
                audioUrl = file.getAbsolutePath();
            }
        }
        return audioUrl;
    }

    /**
     * 根据当前播放动态就算缓存下一首
     */
    private void preloadNext(int index) {
        // Caching needs both read and write permission; without them each song streams.
        if (!PermissionUtil.isGranted(getContext(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            return;
        }

        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            // The last song has no next song to cache.
            if (index < 0 || index >= songList.size() - 1) {
                return;
            }

            RingList.DataBean.ListBean listBean = songList.get(index + 1);

            if (listBean == null
                    || TextUtils.isEmpty(listBean.getAudiourl())) {
                return;
            }

            // Downloads to a temporary name based on the current time, then renames it to the
            // cache name, so the cache name appears only after the callback receives a file.
            RequestUtil.download(listBean.getAudiourl(),
                    buildCachePath(String.valueOf(System.currentTimeMillis())),
                    file -> {
                        if (file != null) {
                            File newFile = new File(buildCachePath(listBean.getAudiourl()));
                            file.renameTo(newFile);
                        }
                    });

        });

    }
}
