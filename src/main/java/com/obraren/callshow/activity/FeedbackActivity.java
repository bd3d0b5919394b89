/*
 * Collects a feedback description, a required contact and optional picked images, then uploads the
 * images and posts all three to the feedback endpoint. initView runs initViews, which seeds the
 * picture adapter with one null entry and wires every listener. Tapping the add entry asks for
 * storage permission on API 23 and above, then opens the system image picker. Its result returns
 * through onActivityResult and is appended to the shared adapter. Submitting validates the inputs,
 * turns the adapter's Uris into file paths and uploads them; the feedback request is sent only
 * from the upload callback, so it carries the uploaded image list.
 */
package com.obraren.callshow.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.adapter.PictureAdapter;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.base.BaseModel;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.callshow.view.CommonActionBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.RxHelper;
import unnamed.UriUtil;
import unnamed.FeedbackSubscriber;
import unnamed.LogUtil;
import unnamed.ToastUtil;
import unnamed.PermissionUtil;
import unnamed.EventTracker;
import unnamed.StatusBarUtil;

/**
 * @Description: 反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag for the picked-image debug log in onActivityResult.
     */
    public static final String logTag = FeedbackActivity.class.getSimpleName();

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;
    @BindView(R.id.tv_length)
    public TextView mTvLength;
    @BindView(R.id.edt_content)
    public EditText mEdtContent;
    @BindView(R.id.edt_contact)
    public EditText mEdtContact;
    @BindView(R.id.rcy_pic)
    public RecyclerView mRcyPic;
    @BindView(R.id.tv_submit)
    public TextView mTvSubmit;

    /**
     * Created in initViews and shared by the add-image flow, onActivityResult and submitFeedback,
     * so it must exist before any of them run.
     */
    public PictureAdapter mPictureAdapter;

    /**
     * Request code 0 is not checked in onActivityResult, which adds any returned data Uri to the
     * adapter whatever the request was.
     */
    private static void launchPicker(FeedbackActivity activity) {
        final int REQUEST_CODE_PICK_PHOTO = 0;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
    }

    /**
     * Shared by the action bar back button and the system back key, so both record the same "返回"
     * event before closing.
     */
    private void exitWithTracking(){
        EventTracker.trackEvent("反馈", "返回", "");
        finish();
    }
    /**
     * 初始化ActionBar
     */
    private void initActionBar() {
        mActionBar.setTitle("反馈");
        mActionBar.setBackButtonOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // 初始化ActionBar
        initActionBar();
        // Picked images are laid out four per row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRcyPic.setLayoutManager(manager);
        mPictureAdapter = new PictureAdapter(this);
        // The null seed counts as one item, which is why submitFeedback treats a count below 2 as
        // no picture picked.
        mPictureAdapter.addImage(null);
        mRcyPic.setAdapter(mPictureAdapter);
        mTvSubmit.setOnClickListener(this);
        mPictureAdapter.setOnAddClickListener(new PictureAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                EventTracker.trackEvent("反馈", "添加图片", "");
                // Runtime permission requests exist only from Android M; older versions open the
                // picker directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        PermissionUtil.requestPermission(
                                "android.permission-group.STORAGE",
                                FeedbackActivity.this,
                                new PermissionUtil.PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        launchPicker(FeedbackActivity.this);
                                    }

                                    @Override
                                    public void onDenied() {
                                        ToastUtil.showToast("申请权限失败，请稍后再尝试");
                                    }
                                });
                    } catch (Exception e) {
                        // If the permission request itself throws, the picker is opened anyway
                        // rather than leaving the tap with no effect.
                        e.printStackTrace();
                        launchPicker(FeedbackActivity.this);
                    }
                } else {
                    launchPicker(FeedbackActivity.this);
                }
            }
        });
        mEdtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    int length = s.length();
                    // Shows the current length against 500, e.g. 12 characters gives "12/500";
                    // this only displays the count and does not cut the text.
                    mTvLength.setText(length + "/500");
                }
            }
        });
        mEdtContent.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EventTracker.trackEvent("反馈", "描述", "");
                // Hands the click to the analytics SDK after the custom event.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mEdtContact.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EventTracker.trackEvent("反馈", "联系方式", "");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.setLightStatusBar(this, true);
        initViews();
        EventTracker.trackPageView("反馈", "");
    }

    /**
     * 提交反馈
     */
    private void submitFeedback() {
        final String content = mEdtContent.getText().toString();
        final String contact = mEdtContact.getText().toString();
        // An empty description passes only when a picture was added, e.g. the null seed plus one
        // image gives a count of 2.
        if (TextUtils.isEmpty(content) && mPictureAdapter.getItemCount() < 2) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // The contact field is always required, even when a description or picture is given.
        if (TextUtils.isEmpty(contact)) {
            Toast.makeText(this, "请输入您的联系方式", Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading dialog is shown only after both checks pass, so a failed check never leaves
        // it open.
        showLoadingDialog();
        List<String> path = new ArrayList<>();
        // Uris whose file path cannot be resolved are skipped, so fewer paths than pictures may be
        // uploaded.
        for (Uri uri : mPictureAdapter.getImageList()) {
            String filePath = UriUtil.getPathFromUri(uri, this);
            if (TextUtils.isEmpty(filePath)) {
                continue;
            }
            path.add(filePath);
        }
        // Runs asynchronously; when the upload yields no value, orElse(null) sends images as null.
        RequestUtil.uploadImages(path, data -> {
            final List<String> imageList = data.orElse(null);

            RequestUtil.request(
                    "/callshow-account/api/user/feedback",
                    BaseModel.class,
                    params -> {
                        params.put("content", content);
                        params.put("images", imageList);
                        params.put("contact", contact);
                    },
                    response -> RxHelper.subscribe(new FeedbackSubscriber(
                            FeedbackActivity.this,
                            response))
            );
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data is null when the picker is cancelled, so nothing is added.
        if (data == null) {
            return;
        }
        final Uri pic = data.getData();
        if (pic == null) {
            return;
        }
        LogUtil.d(logTag, "pic = " + pic.getPath());
        mPictureAdapter.addImage(pic);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // iv_back is the action bar's back button; initActionBar registers this activity as its
        // listener.
        switch (view.getId()) {
            case R.id.iv_back:
                exitWithTracking();
                break;
            case R.id.tv_submit:
                EventTracker.trackEvent("反馈", "提交", "");
                submitFeedback();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; exitWithTracking still runs
        // afterwards to record the back event.
        super.onBackPressed();
        exitWithTracking();
    }
}
