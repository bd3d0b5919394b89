/*
 * Shows a screen that asks the user to bind WeChat by logging in, with an agreement line whose two
 * titles open the user agreement and the privacy policy. Callers open it through either start
 * overload with a request code, and the page name and dialog number in the intent are recorded as
 * a page view in initView. Tapping login records a click and hands off to ShareLoginHelper for
 * WeChat. On success the screen sets RESULT_OK and closes, and on failure it shows a toast and
 * stays open for a retry, while the back button just finishes.
 */
package com.obraren.callshow.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseActivity;

import unnamed.EventTracker;
import unnamed.ShareLoginHelper;
import unnamed.StatusBarUtil;
import unnamed.ToastUtil;
import unnamed.WebPageLauncher;

/**
 * 微信绑定界面
 */
public class WechatBindActivity extends BaseActivity {

    /**
     * These views are filled in by WechatBindActivity_ViewBinding and set back to null by its
     * unbind, so they can only be used between those two calls.
     */
    @BindView(R.id.btn_back)
    public ImageView mBtnBack;
    @BindView(R.id.btn_login)
    public View mBtnLogin;
    @BindView(R.id.tv_protocal)
    public TextView mTvProtocal;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wechat_bind;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarDark(this, false);
        setupViews();

        Intent intent = getIntent();
        // If the caller left out the extras, the page name arrives as null and the dialog number
        // as 0.
        EventTracker.trackPageView(intent.getStringExtra("pageName"), intent.getIntExtra("dialogName", 0));
    }

    private void setupViews() {
        // The text has 18 characters, so offsets 6–12 cover 《用户协议》 (brackets included) and 12–18
        // cover 《隐私协议》. Changing the wording means recounting these offsets.
        String text = "登陆即已同意《用户协议》《隐私协议》";
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
        // The position given to LinkSpan selects the target: 0 opens the user agreement and 1
        // opens the privacy policy.
        spanBuilder.setSpan(new LinkSpan(0), 6, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(new LinkSpan(1), 12, 18, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FA9445")), 6, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FA9445")), 12, 18, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // A highlight colour of 0 is fully transparent, so a tapped link shows no background
        // flash.
        mTvProtocal.setHighlightColor(0);
        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpan, and the
        // links would do nothing.
        mTvProtocal.setMovementMethod(LinkMovementMethod.getInstance());
        mTvProtocal.setText(spanBuilder);

        mBtnBack.setOnClickListener(this::onClick);
        mBtnLogin.setOnClickListener(this::onClick);
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_login) {
            EventTracker.trackClick("绑定微信页面", "微信登录按钮", "");

            ShareLoginHelper.login(SHARE_MEDIA.WEIXIN, this, new ShareLoginHelper.LoginCallback() {
                @Override
                public void onSuccess() {
                    ToastUtil.show("微信绑定成功！");
                    // The result is set before finish so the caller's onActivityResult gets
                    // RESULT_OK with its own request code.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure() {
                    ToastUtil.show("微信绑定失败，请重试！");
                }
            });
        }
        // Every click is reported to Sensors tracking here, back button included.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Clickable span for one agreement title. It leaves the colour to the ForegroundColorSpan laid
     * over the same range.
     */
    public static class LinkSpan extends ClickableSpan {

        public int position;

        public LinkSpan(int position) {
            this.position = position;
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(@NonNull View widget) {
            // Any position other than 0 or 1 opens nothing, but the click is still tracked.
            if (position == 0) {
                WebPageLauncher.openUserAgreement(CallShowApplication.getMyApplication());
            } else if (position == 1) {
                WebPageLauncher.openPrivacyPolicy(CallShowApplication.getMyApplication());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Only the underline is turned off, which keeps the default link styling from super
            // otherwise.
            ds.setUnderlineText(false);
        }
    }

    /**
     * Both overloads put the same two extras that initView reads. This one sends the result to the
     * launching activity.
     */
    public static void start(Activity activity, String pageName, int dialogName, int requestCode) {
        Intent intent = new Intent(activity, WechatBindActivity.class);
        intent.putExtra("pageName", pageName);
        intent.putExtra("dialogName", dialogName);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The fragment variant takes its context from the fragment, and the result comes back to that
     * fragment's onActivityResult.
     */
    public static void start(Fragment fragment, String pageName, int dialogName, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), WechatBindActivity.class);
        intent.putExtra("pageName", pageName);
        intent.putExtra("dialogName", dialogName);
        fragment.startActivityForResult(intent, requestCode);
    }
}
