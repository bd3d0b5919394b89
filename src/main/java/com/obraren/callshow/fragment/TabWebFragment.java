/*
 * Reuses WebFragment with its own layout. After the parent's init has run, it pads the root view's
 * top by the status bar height so the content sits below the status bar.
 */
package com.obraren.callshow.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.BindView;

import com.obraren.callshow.R;

import unnamed.StatusBarHeightUtil;

public class TabWebFragment extends WebFragment {

    @BindView(R.id.layout_root)
    public ViewGroup mLayoutRoot;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_web;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        int statusBarHeight = StatusBarHeightUtil.getStatusBarHeight(getResources());
        mLayoutRoot.setPadding(0, statusBarHeight, 0, 0);
    }
}
