/*
 * Base of the app's Activities. onCreate shows getLayoutId(), binds ButterKnife fields and then
 * calls initView, in that order, so bound views exist before subclass setup runs. It lazily
 * creates one ProgressDialog for loading indicators and dismisses it and unbinds the views in
 * onDestroy, before the superclass call.
 */
package com.obraren.callshow.base.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: shows getLayoutId(), binds the screen's X_ViewBinding, then runs the
 * start-up hook initView the screens override. Bindings are cleared once, on destroy.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder mUnbinder;
    private ProgressDialog mLoadingDialog;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, or ButterKnife would find no views.
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        // Runs last, so subclasses can use their bound fields here.
        initView(savedInstanceState);
    }

    public void initView(Bundle savedInstanceState) {
    }

    public Activity getActivity() {
        return this;
    }

    public void showLoadingDialog() {
        showLoading(null);
    }

    public void hideLoadingDialog() {
        dismissLoading();
    }

    public void showLoading(String message) {
        // A dialog shown on a finishing or destroyed Activity would fail to attach its window.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // One dialog is made and reused for every later call.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        // showLoadingDialog passes null, which shows no message.
        mLoadingDialog.setMessage(message);
        mLoadingDialog.show();
    }

    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    public void setToolbarColor(int color) {
        // Only tints the status bar.
        setStatusBarColor(color);
    }

    public void setResultCode(int resultCode) {
        setResult(resultCode);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away, so the dialog's window doesn't outlive the
        // Activity.
        dismissLoading();
        mLoadingDialog = null;
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }
}
