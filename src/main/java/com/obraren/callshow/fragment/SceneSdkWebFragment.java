/*
 * Embeds the scene SDK's web fragment the first time the tab becomes visible, loads a URL picked
 * at random from redirect JSON in the arguments, and passes every visibility change on to it. It
 * also drives a QuizHelper: the helper starts on each visible hint while the widget-tip preference
 * is on, pauses when hidden or paused, and is finished once, on the first hide after it was
 * started. Event registration spans onCreateView to onDestroyView, and message 12 re-runs the web
 * fragment's onResume.
 */
package com.obraren.callshow.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.sceneadsdk.adcore.web.SceneWebFragment;

import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EventMessage;
import unnamed.EventTracker;
import unnamed.QuizHelper;
import unnamed.RecommendTabEvent;
import unnamed.SharedPrefs;
import unnamed.StatusBarHeightUtil;

/**
 * 场景化sdk H5页面
 */
public class SceneSdkWebFragment extends BaseFragment {

    /**
     * Stays null until loadRedirect finds a param object. It is also used as the tracked page
     * name.
     */
    public String title;
    public String htmlUrl;

    public SceneWebFragment webFragment;
    /**
     * Ensures the web fragment is created and added only once.
     */
    public boolean webAdded = false;

    public final QuizHelper quizHelper = new QuizHelper(this, "成语答题");

    /**
     * Set only after the quiz has started. It gates both resume and the one-time finish.
     */
    public boolean visibleOnce = false;
    public boolean quizStopped = false;

    /** 是否在成语页显示小组件提示 */
    public boolean showWidgetTip;

    public SceneSdkWebFragment() {
        super();
        // Read once per instance. The default false means the quiz never starts unless the
        // preference was set true.
        showWidgetTip = SharedPrefs.getBoolean("key_show_widget_tip_in_idiom_frg", false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_scenesdk_web;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState) {
        View view = findViewById(R.id.fragment_scenesdk_web_container);
        // Same pull-up as the margin alone, but the matching top padding keeps content below the
        // bar. For example, a 72 px bar gives margin -72 and padding 72.
        view.post(() -> {
            if (getActivity() != null) {
                int statusBarHeight = StatusBarHeightUtil.getStatusBarHeight(getActivity().getResources());
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                lp.topMargin = -statusBarHeight;
                view.setLayoutParams(lp);
                view.setPadding(0,statusBarHeight,0,0);
            }
        });
    }

    /**
     * Must run after webFragment is created, because it calls loadUrl on it. The argument holds a
     * redirectUrl array whose elements are JSON strings, each with a param object carrying title
     * and htmlUrl.
     */
    private void loadRedirect() {
        Bundle args = getArguments();
        if (args != null) {
            String redirectJson = args.getString("redirectDto");
            if (!TextUtils.isEmpty(redirectJson)) {
                try {
                    JSONObject jsonObject = new JSONObject(redirectJson);
                    JSONArray redirectUrl = jsonObject.optJSONArray("redirectUrl");
                    if (redirectUrl != null && redirectUrl.length() > 0) {
                        // Picks one entry at random: with 3 entries, nextInt(3) yields 0, 1 or 2.
                        int index = new Random().nextInt(redirectUrl.length());
                        String listUrl = redirectUrl.getString( index);
                        // Each array element is parsed a second time, because it is itself JSON
                        // text.
                        jsonObject = new JSONObject(listUrl);
                        JSONObject param = jsonObject.optJSONObject("param");
                        if (param != null) {
                            title = param.optString("title");
                            htmlUrl = param.optString("htmlUrl");
                            webFragment.loadUrl(htmlUrl);
                        }
                    }
                } catch (JSONException e) {
                    // On malformed JSON, title and htmlUrl stay as they were and no URL is loaded.
                    e.printStackTrace();
                }
            }
        }
    }

    private void refreshWeb() {
        if (webFragment != null) {
            // Refreshes by calling the child's onResume directly rather than reloading the URL.
            webFragment.onResume();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecommendTabEvent.register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RecommendTabEvent.unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (webFragment != null) {
            // Hiding the fragment is passed on as "not visible to user".
            webFragment.setUserVisibleHint(!hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (quizHelper != null) {
            quizHelper.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only a quiz that was already started while the preference is on.
        if (visibleOnce && showWidgetTip && quizHelper != null) {
            quizHelper.resume();
        }
    }

    @Subscribe
    public void onMessageEvent(EventMessage eventMessage) {
        if (eventMessage.getWhat() == 12) {
            refreshWeb();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isAdded is required for the child fragment manager. A hint that arrives before attach
        // leaves creation to a later visible hint.
        if (isVisibleToUser && !webAdded && isAdded()) {
            webFragment = SceneWebFragment.newInstance();
            loadRedirect();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment_scenesdk_web_container, webFragment, "scenesdkweb")
                    .commitAllowingStateLoss();
            webAdded = true;
        }
        if (webFragment != null) {
            webFragment.setUserVisibleHint(isVisibleToUser);
            // Logs the page on every hint change, visible or not. title is null if no redirect
            // param was found.
            EventTracker.trackPage(title,"");
        }

        if (isVisibleToUser) {
            if (showWidgetTip && quizHelper != null) {
                quizHelper.start();
                visibleOnce = true;
            }
        } else {
            if (quizHelper != null) {
                quizHelper.pause();
            }

            // quizStopped is never reset, so only the first hide after starting finishes the quiz.
            // Later hides only pause it.
            if (visibleOnce && !quizStopped) {
                if (quizHelper != null) {
                    quizStopped = true;
                    quizHelper.finish(true);
                }
            }
        }
    }
}
