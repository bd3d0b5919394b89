/*
 * Base of the app's Fragments. onCreateView inflates the layout, binds ButterKnife fields and runs
 * the hooks onInit, initWidgets, initView and initData in that order. lazyLoad then runs loadData
 * and attachContentFragment once per view, triggered by whichever comes last: the view being
 * created or the fragment becoming visible to the user. onDestroyView clears the binding, the root
 * and the loaded flag, so a recreated view loads again.
 */
package com.obraren.callshow.base.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates getLayoutId(), binds the fragment's X_ViewBinding, runs
 * the start-up hooks, and loads its data the first time the fragment is shown to the user.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    protected View mRootView;
    private Unbinder mUnbinder;
    private ProgressDialog mLoadingDialog;
    /**
     * Loaded for the current view; reset when the view is destroyed.
     */
    private boolean mLoaded;
    private boolean mDestroyed;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        onInit(savedInstanceState);
        initWidgets(savedInstanceState);
        initView(savedInstanceState);
        initData(savedInstanceState);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fragments outside a pager report visible by default, so they load here; pager pages wait
        // for setUserVisibleHint.
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This may arrive before the view exists; lazyLoad then returns, and onViewCreated loads
        // later.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    public void onInit(Bundle savedInstanceState) {
    }

    public void initWidgets(Bundle savedInstanceState) {
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    /** Loads the fragment's data once, when it has a view. */
    public void lazyLoad() {
        // Guards against both double loads and loads with no view to fill.
        if (mLoaded || mRootView == null) {
            return;
        }
        mLoaded = true;
        loadData();
        attachContentFragment();
    }

    public void loadData() {
    }

    public void attachContentFragment() {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Null before the view exists or after it is destroyed.
     */
    public <T extends View> T findViewById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    public void openActivity(View view, Class<?> cls) {
        view.getContext().startActivity(new Intent(view.getContext(), cls));
    }

    public void showLoading() {
        // Detached or destroyed fragments show no dialog.
        if (getActivity() == null || isDestroy()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(getActivity());
        }
        mLoadingDialog.show();
    }

    public void stopLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public boolean isDestroy() {
        return mDestroyed || isDetached();
    }

    @Override
    public void onDestroyView() {
        stopLoading();
        mLoadingDialog = null;
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        mRootView = null;
        // Lets the next view load its data again.
        mLoaded = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // isDestroy reports true from here on.
        mDestroyed = true;
        super.onDestroy();
    }
}
