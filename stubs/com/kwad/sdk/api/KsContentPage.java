/*
 * In this stub a page never loads videos. Its fragment shows a no-content text and, once its view
 * exists, calls onLoadError on a copy of the listeners, never onLoadStart or onLoadFinish. Sub
 * items are only stored.
 */
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Kuaishou SDK (not served): a short-video feed page. Its fragment shows that
 * there is no content and, once shown, tells each listener onLoadError.
 */
public class KsContentPage {
    private final KsScene scene;
    private final List<OnPageLoadListener> listeners = new ArrayList<>();
    private final List<SubShowItem> subItems = new ArrayList<>();
    private final Fragment fragment = new PageFragment();
    private boolean addSubEnable;

    KsContentPage(KsScene scene) {
        this.scene = scene;
        ((PageFragment) fragment).page = this;
    }

    public void setAddSubEnable(boolean enable) {
        addSubEnable = enable;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void addPageLoadListener(OnPageLoadListener listener) {
        listeners.add(listener);
    }

    /** The slots for the host's own items in the loaded page; none without videos. */
    public int getSubCountInPage() {
        return 0;
    }

    public void addSubItem(List<SubShowItem> items) {
        if (addSubEnable) {
            subItems.addAll(items);
        }
    }

    /** An item of the host's own inserted into the feed. */
    public interface SubShowItem {
    }

    public interface OnPageLoadListener {
        void onLoadStart(KsContentPage page, int type);

        void onLoadFinish(KsContentPage page, int type);

        void onLoadError(KsContentPage page, String msg);
    }

    public static class PageFragment extends Fragment {
        KsContentPage page;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setGravity(Gravity.CENTER);
            view.setText("暂无内容");
            return view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            if (page != null) {
                for (OnPageLoadListener listener : new ArrayList<>(page.listeners)) {
                    listener.onLoadError(page, "no content");
                }
            }
        }
    }
}
