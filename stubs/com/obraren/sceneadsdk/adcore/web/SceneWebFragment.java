package com.obraren.sceneadsdk.adcore.web;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the maker's SDK (sceneadsdk, not served): its H5 page fragment. The SDK's pages
 * need its server and account, which are not here, so it keeps the address it is given and shows
 * that there is no content.
 */
public class SceneWebFragment extends Fragment {
    private String url;

    public static SceneWebFragment newInstance() {
        return new SceneWebFragment();
    }

    /** May come before the fragment is attached; the address is kept. */
    public void loadUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return noContentView(inflater);
    }

    /** The SDK pages' empty state. */
    public static View noContentView(LayoutInflater inflater) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText("暂无内容");
        return view;
    }
}
