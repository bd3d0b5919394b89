/*
 * Shows one call-show video theme inside a ThemeDetailsAdapter item and switches it between a
 * detail layout and a call preview with answer and hang-up controls. The adapter calls bind with a
 * ThemeData and its position and hands over a VideoPlayerView through setPlayerView; player
 * callbacks carry an index and act only when it equals this item's position. Preview and mute are
 * static flags shared by every instance, so a preview toggle on one item refreshes the adapter's
 * other positions and posts EventBus messages with the new state. Touches on the video area go
 * through a GestureDetector: a single tap toggles preview, a double tap likes the theme.
 */
package com.obraren.callshow.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.obraren.callshow.R;
import com.obraren.callshow.adapter.ThemeDetailsAdapter;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseConstraintLayout;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.base.view.LoadingView;

import unnamed.ActionEventMessage;
import unnamed.DataHolder;
import unnamed.DensityUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventMessage;
import unnamed.EventTracker;
import unnamed.LikeDataProvider;
import unnamed.RecommendPageHelper;
import unnamed.RecommendTabEvent;
import unnamed.SharedPrefs;
import unnamed.TrialModeHelper;
import unnamed.ViewFadeListener;

public class VideoItemView extends BaseConstraintLayout {


    /**
     * Sent as the first EventMessage argument in togglePreview; it comes from the simple class
     * name's hashCode, so every instance holds the same value.
     */
    public static final int                  classHash            = VideoItemView.class.getSimpleName().hashCode();
    /**
     * Assigned in initView after the touch listener is set; the listener reads this field only
     * when a touch arrives, so the order does not matter.
     */
    public              GestureDetector      gestureDetector;
    public              LottieAnimationView  likeAnimView;
    public              ImageView            voiceSwitchView;
    public              ImageView            coverView;
    public              ImageView            answerView;
    public              Group                callGroup;
    public              Group                authorGroup;
    public              Group                setShowGroup;
    public              TextView             trialSetShowView;
    public              TextView             setShowView;
    public              TextView             setShowPreviewView;
    public              TextView             shareView;
    public              ThemeDetailsAdapter  themeAdapter;
    public              View                 pauseView;
    public              View                 bottomBaseLine;
    /**
     * Set to true only by getLayoutId in store-check hide mode when the trial is not the nature
     * trial; togglePreview then does nothing.
     */
    public              boolean              isTrialLayout;
    /**
     * Adapter position from bind, compared with the index in each player callback and used by
     * notifyAdjacentItems to skip this item.
     */
    public              int                  position;
    public              String               pageName             = "视频详情页";
    public              TranslateAnimation   slideAnimation;
    public              VideoPlayerView      playerView;
    public              LoadingView          loadingView;
    public              ThemeData            themeData;
    /**
     * Each handler checks the callback's index against position, so events reported for another
     * item leave this view's cover and loading indicator untouched.
     */
    public              VideoPlayerView.PlayerListener playerListener       = new VideoPlayerView.PlayerListener
            () {
        @Override
        public void onRenderStart(int index) {
            if (index == position && coverView != null && coverView.getVisibility() == View.VISIBLE) {
                // The cover is hidden 200 ms after rendering starts, on the UI thread through
                // postDelayed; INVISIBLE keeps the cover's layout space.
                coverView.postDelayed(() -> coverView.setVisibility(View.INVISIBLE), 200);
            }
        }

        @Override
        public void onBufferingEnd(int index) {
            if (index == position) {
                loadingView.hideLoading();
            }
        }

        @Override
        public void onPlayComplete() {

        }

        @Override
        public void onPlayStart() {

        }

        @Override
        public void onBufferingStart(int index) {
            if (index == position) {
                loadingView.showLoading("视频缓冲中...");
            }
        }
    };
    public              boolean              isRecommendPage;
    /**
     * Static, so every item and isPreviewMode see the same value; bind and setPreviewState read it
     * to lay out each item.
     */
    public              static boolean       isPreview            = false;
    public              static boolean       isMute               = false;
    /**
     * Makes setShowView visible and fades it from alpha 0 to 1 once over 300 ms. setShowView is
     * null in store-check hide mode, so this runs only when it was bound.
     */
    public Runnable fadeInRunnable = () -> {
        setShowView.setVisibility(VISIBLE);

        AlphaAnimation startAnim = new AlphaAnimation(0, 1);
        startAnim.setDuration(300);
        startAnim.setRepeatCount(0);
        startAnim.setAnimationListener(new ViewFadeListener(VideoItemView.this));
        setShowView.startAnimation(startAnim);
    };

    public VideoItemView(Context context) {
        super(context);
    }

    public VideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static void setIsMute(boolean isMute) {
        VideoItemView.isMute = isMute;
    }

    /**
     * Only recommend-page items post: 10 when show is true, 11 when false.
     */
    private void setShowRecommendTab(boolean show) {
        if (!isRecommendPage) {
            return;
        }
        RecommendTabEvent.post(show ? 10 : 11);
    }

    private void cancelAnswerAnimation() {
        // slideAnimation stays null until startAnswerAnimation first runs; clearAnimation also
        // detaches it from answerView.
        if (slideAnimation != null) {
            slideAnimation.cancel();
            answerView.clearAnimation();
        }
    }

    /**
     * The static flag is flipped before the adapter is notified and before setPreviewState,
     * because rebinding items and setPreviewState read isPreview. Leaving preview posts
     * EventMessage(classHash, true) and action 19; entering first resumes playback if a player and
     * theme are bound, then posts false and action 18.
     */
    private void togglePreview() {
        if (isTrialLayout) {
            return;
        }
        if (isPreview) {
            isPreview = false;
            themeAdapter.notifyPreviewChanged();
            // The other positions rebind against the new flag; this item is updated directly by
            // setPreviewState below.
            notifyAdjacentItems();
            setPreviewState(true);
            EventBus.getDefault().post(new EventMessage(classHash, true));
            EventBus.getDefault().post(new ActionEventMessage(19));
            setShowRecommendTab(true);
        } else {
            if (playerView != null && themeData != null) {
                pauseView.setVisibility(View.GONE);
                playerView.play(true);
            }
            isPreview = true;
            themeAdapter.notifyPreviewChanged();
            notifyAdjacentItems();
            setPreviewState(false);
            EventTracker.track(pageName, "点击预览按钮", "");
            EventBus.getDefault().post(new EventMessage(classHash, false));
            EventBus.getDefault().post(new ActionEventMessage(18));
            setShowRecommendTab(false);
        }
    }

    private void startAnswerAnimation() {
        if (slideAnimation == null) {
            // Built once and reused: moves the answer button 100 pixels up and back, each leg 200
            // ms with acceleration, repeating without end until cancelAnswerAnimation.
            slideAnimation = new TranslateAnimation(0, 0, 0, -100);
            slideAnimation.setInterpolator(new AccelerateInterpolator());
            slideAnimation.setDuration(200);
            slideAnimation.setRepeatCount(Animation.INFINITE);
            slideAnimation.setRepeatMode(Animation.REVERSE);
        }
        answerView.startAnimation(slideAnimation);
    }

    @Override
    public int getLayoutId() {
        // Three cases: store-check hide with nature trial, store-check hide otherwise (which also
        // sets isTrialLayout), and the normal detail layout.
        if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            if (TrialModeHelper.isNatureTrial()) {
                return R.layout.item_theme_detail_trial_nature;
            } else {
                isTrialLayout = true;
                return R.layout.item_theme_detail_trial;
            }
        }
        return R.layout.item_theme_detail;
    }

    @Override
    public void initView(Context context, AttributeSet attrs) {
        View videoParent = findViewById(R.id.view_video_item_video_parent);
        // The detector's onDown returns false, so the down event is not consumed by it; being
        // clickable makes the view consume the down itself, so later move and up events still
        // reach this listener.
        videoParent.setClickable(true);
        videoParent.setFocusable(true);
        videoParent.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap only ever likes: an already liked theme stays liked, yet its count
                // and icon are refreshed and likeTheme runs again. In store-check hide mode the
                // tap is consumed without any change.
                if (themeData != null) {
                    if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
                        return true;
                    }
                    boolean newState;
                    if (!themeData.isLiked()) {
                        LikeDataProvider.toggleLike(themeData);
                    }
                    newState = themeData.isLiked();
                    TextView likeTv = findViewById(R.id.view_video_item_like);
                    // Picks the selected or normal like icon for the current state, each with a
                    // separate variant for store-check hide mode.
                    int drawResId = newState ? (CallShowApplication.getCallShowApplication().isStoreCheckHide() ? R.mipmap.ic_video_like_sel_hide : R.mipmap.ic_video_like_sel) : (CallShowApplication.getCallShowApplication().isStoreCheckHide() ? R.mipmap.ic_video_like_nor_hide : R.mipmap.ic_video_like_nor);

                    likeTv.setText(themeData.getLikeCount());
                    likeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawResId, 0, 0);

                    if (themeData.isLiked()) {
                        likeTheme();
                    }
                    EventTracker.track("视频详情页", "收藏", "");
                }
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap timeout passes without a second tap, so a double
                // tap does not also toggle preview.
                onViewClick(R.id.view_video_item_video_parent);
                return true;
            }


        });
        likeAnimView = findViewById(R.id.view_video_item_like_anim);

        voiceSwitchView = findViewById(R.id.view_video_item_voice_switch);

        coverView = findViewById(R.id.view_video_item_cover);

        callGroup = findViewById(R.id.view_video_item_call_group);
        authorGroup = findViewById(R.id.view_video_item_author_group);

        setShowGroup = findViewById(R.id.view_video_item_set_show_group);
        setShowPreviewView = findViewById(R.id.view_video_item_set_show_preview);

        shareView = findViewById(R.id.view_video_item_share);
        setOnClickListener(R.id.view_video_item_share);
        setOnClickListener(R.id.view_video_item_hangup);
        setOnClickListener(R.id.view_video_item_answer);
        setOnClickListener(R.id.view_video_item_ring);
        setOnClickListener(R.id.view_video_item_wallpaper);
        setOnClickListener(R.id.view_video_item_set_preview);

        answerView = findViewById(R.id.view_video_item_answer);
        pauseView = findViewById(R.id.view_video_item_pause);
        bottomBaseLine = findViewById(R.id.bottom_base_line);

        loadingView = findViewById(R.id.loading_view);
        // One view id is bound to either trialSetShowView or setShowView depending on mode; the
        // other field stays null, so code using setShowView must allow null.
        if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            trialSetShowView = findViewById(R.id.view_video_item_set_show);
        } else {
            setShowView = findViewById(R.id.view_video_item_set_show);
        }
    }

    @Override
    public void onViewClick(int clickId) {
        // In preview, the answer and hang-up buttons both leave it; the video area and preview
        // button toggle in either direction.
        if (clickId == R.id.view_video_item_video_parent || clickId == R.id.view_video_item_set_preview
                || clickId == R.id.view_video_item_hangup || clickId == R.id.view_video_item_answer) {
            togglePreview();
        } else if (clickId == R.id.view_video_item_share) {
            if (getContext() != null && themeData != null) {
                // The share message id is 25 on the recommend page and 24 otherwise, and carries
                // the current theme.
                int shareEventId = isRecommendPage ? 25 : 24;
                EventBus.getDefault().post(new EventMessage(shareEventId, themeData));
                EventTracker.track("视频详情页", "分享", "");
            }
        }
    }

    /**
     * 设置设秀按钮组的显隐
     */
    public void setSetShowGroupVisibility(int visibility) {
        if (setShowGroup != null) {
            setShowGroup.setVisibility(visibility);
        }
    }

    public void toggleMute() {
        // Flips the shared flag only; updateVoiceIcon must be called to show the change.
        isMute = !isMute;
    }

    /**
     * Marks the theme selected and persists it through LikeDataProvider.saveTheme; nothing happens
     * with no theme bound.
     */
    public void selectTheme() {
        if (themeData != null) {
            themeData.setSelected(true);
            LikeDataProvider.saveTheme(themeData);
        }
    }

    /**
     * Flips the like state, then redraws the count and icon from the new state; the hint and heart
     * animation run only when the result is liked, and the tracked label also follows the new
     * state.
     */
    public void toggleLike() {
        if (themeData != null) {
            LikeDataProvider.toggleLike(themeData);
            TextView likeTv = findViewById(R.id.view_video_item_like);
            int drawResId = themeData.isLiked() ? (CallShowApplication.getCallShowApplication().isStoreCheckHide() ? R.mipmap.ic_video_like_sel_hide : R.mipmap.ic_video_like_sel) : (CallShowApplication.getCallShowApplication().isStoreCheckHide() ? R.mipmap.ic_video_like_nor_hide : R.mipmap.ic_video_like_nor);

            likeTv.setText(themeData.getLikeCount());
            likeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawResId, 0, 0);

            if (themeData.isLiked()) {
                likeTheme();
            }
            EventTracker.track("视频详情页", themeData.isLiked() ? "收藏" : "取消收藏", "");
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Shows the cover again on each attach, so a reattached view keeps it until the player
        // reports rendering for this position.
        super.onAttachedToWindow();
        if (coverView != null) {
            coverView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The answer animation repeats forever, so it is stopped when the view leaves the window.
        cancelAnswerAnimation();
    }

    public void setPlayerView(VideoPlayerView playerView) {
        // Uses pauseView, so initView must have run; the listener is set here, while
        // registerPlayerListener passes it through a separate player method.
        pauseView.setVisibility(View.GONE);
        this.playerView = playerView;
        this.playerView.setPlayerListener(playerListener);
    }

    public void setPreviewState(boolean anim) {
        // Compares callGroup with the target visibility, so repeated calls with no change in
        // isPreview do nothing. In preview the call group shows and the author and set-show groups
        // are gone, with the answer animation running.
        if (callGroup.getVisibility() != (isPreview ? View.VISIBLE : View.GONE)) {
            callGroup.setVisibility(isPreview ? View.VISIBLE : View.GONE);
            authorGroup.setVisibility(isPreview ? View.GONE : View.VISIBLE);
            setShowGroup.setVisibility(isPreview ? View.GONE : View.VISIBLE);
            if (isPreview) {
                startAnswerAnimation();
            } else {
                cancelAnswerAnimation();
            }
        }
    }

    public void setVideoAdapter(ThemeDetailsAdapter adapter) {
        this.themeAdapter = adapter;
    }

    public void hideCoverDelayed() {
        // Same 200 ms delayed hide as onRenderStart, but without the position check.
        if (coverView != null && coverView.getVisibility() == View.VISIBLE) {
            coverView.postDelayed(() -> coverView.setVisibility(View.INVISIBLE), 200);
        }
    }

    public boolean isPreviewing() {
        return isPreview;
    }

    public static boolean isPreviewMode() {
        return isPreview;
    }

    public static boolean isMuted() {
        return isMute;
    }

    /**
     * 展示爱心动画
     */
    public void playLikeAnimation() {
        if (likeAnimView != null) {
            // removeAllAnimatorListeners before adding the end listener keeps only one listener,
            // so repeated plays do not stack callbacks; the listener hides the view when playback
            // ends.
            likeAnimView.setAnimation("lottie/like_anim.json");
            likeAnimView.setImageAssetsFolder("lottie/likeanim");
            likeAnimView.setVisibility(View.VISIBLE);
            likeAnimView.playAnimation();
            likeAnimView.removeAllAnimatorListeners();
            likeAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    likeAnimView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 喜欢后提示并展示爱心动画
     */
    public void likeTheme() {
        // The hint shows while the stored count is below 2, before it is incremented: count 0
        // shows it and becomes 1, count 1 shows it and becomes 2, count 2 and above show nothing.
        if (SharedPrefs.getClickLikeNum() < 2) {
            Toast.makeText(getContext(), "可以在‘设置-我喜欢的’查看喜欢的视频", Toast.LENGTH_SHORT).show();
        }

        SharedPrefs.incrementClickLikeNum();

        // Same heart animation as playLikeAnimation, with the single end listener hiding the view
        // afterwards.
        if (likeAnimView != null) {
            likeAnimView.setAnimation("lottie/like_anim.json");
            likeAnimView.setImageAssetsFolder("lottie/likeanim");
            likeAnimView.setVisibility(View.VISIBLE);
            likeAnimView.playAnimation();
            likeAnimView.removeAllAnimatorListeners();
            likeAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    likeAnimView.setVisibility(View.GONE);
                }
            });
        }
    }

    // 刷新当前位置之外的条目
    public void notifyAdjacentItems() {
        // Refreshes every position except this one. Example: itemCount 5, position 2 notifies
        // range (0, 2) for items 0 to 1 and (3, 2) for items 3 to 4; position 0 skips the first
        // range, the last position skips the second.
        if (themeAdapter != null) {
            int itemCount = themeAdapter.getItemCount();
            if (position - 0 > 0) {
                themeAdapter.notifyItemRangeChanged(0, position - 0);
            }
            if (itemCount - (position + 1) > 0) {
                themeAdapter.notifyItemRangeChanged(position + 1, itemCount - (position + 1));
            }
        }
    }

    public void registerPlayerListener() {
        if (playerView != null && playerListener != null) {
            playerView.registerPlayerListener(playerListener);
        }
    }

    public void updateVoiceIcon() {
        // Reads the shared mute flag, so each item shows the same state when refreshed.
        voiceSwitchView.setImageResource(isMute ? R.mipmap.ic_view_video_item_voice_close : R.mipmap.ic_view_video_item_voice_open);
    }

    public void switchToRecommendMode() {
        // pageName is the tracking label used by togglePreview. The bottom margin is set to 34 dp
        // in pixels on the existing params object, so requestLayout is needed to apply it.
        pageName = "首页-推荐";
        this.isRecommendPage = true;
        findViewById(R.id.view_video_item_back).setVisibility(View.GONE);
        voiceSwitchView.setVisibility(View.GONE);
        ((LayoutParams) bottomBaseLine.getLayoutParams()).bottomMargin = DensityUtil.dp2px(bottomBaseLine.getContext(), 34);
        bottomBaseLine.requestLayout();
    }

    public void addFavoriteAndRefresh() {
        if (themeData != null) {
            // This toggles, so it can also remove a like; the heart animation plays either way,
            // and the like count and icon are not redrawn here.
            LikeDataProvider.toggleLike(themeData);
            playLikeAnimation();
            EventTracker.track("视频详情页", themeData.isLiked() ? "收藏" : "取消收藏", "");
        }
    }

    /**
     * 更新设秀按钮上文本信息
     */
    public void updateSetShowLabels(boolean isShowPreview) {
        // Needs a bound themeData. Both labels show the current-theme text when the theme is
        // current; otherwise the preview label uses a shorter text in store-check hide mode.
        DataHolder.of(setShowView).ifPresent(textView -> {
            textView.setText(themeData.isCurrentTheme() ? "当前主题" : "设为来电秀");
        });
        DataHolder.of(setShowPreviewView).ifPresent(textView -> {
            textView.setText(themeData.isCurrentTheme() ? "当前主题" : (CallShowApplication.getCallShowApplication().isStoreCheckHide() ? "设来电秀" : "设为来电秀"));
        });
    }

    public void bind(ThemeData themeData, int position) {
        // themeData must be non-null, since its share URL is read. Outside store-check hide mode,
        // share is hidden in preview or when the URL is empty. The set-show group is INVISIBLE,
        // keeping its space, in preview or for position 0 off the recommend page when
        // RecommendPageHelper asks; store-check hide mode then forces it visible and hides the
        // call group.
        this.position = position;
        this.themeData = themeData;
        if (!CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            shareView.setVisibility(isPreview || TextUtils.isEmpty(themeData.getShareUrl()) ? View.GONE : View.VISIBLE);
        }
        if (setShowGroup != null) {
            setShowGroup.setVisibility(((!isRecommendPage && position == 0 && RecommendPageHelper.shouldHideFirstSetShow()) || isPreview) ? View.INVISIBLE : View.VISIBLE);
            if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
                setShowGroup.setVisibility(View.VISIBLE);
                callGroup.setVisibility(View.GONE);
            }
        }
    }

}
