/*
 * Runs the flow for turning a local video into a call show. It first shows a picker fragment, or
 * goes straight to playback when the launching intent already carries a path. On an EventBus
 * request it builds a custom ThemeData from the video path. Applying that theme needs the overlay
 * permission: with it, a bottom sheet asks for type and ring; without it, the permission screen
 * opens and its result applies the theme directly. The picked video, music, contacts and current
 * theme are kept in fields shared by these steps, and success swaps in a completion fragment.
 */
package com.obraren.callshow.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.ChooseDiyMusicResult;
import com.obraren.callshow.bean.ContactInfo;
import com.obraren.callshow.dialog.PermissionTipsDialog;
import com.obraren.callshow.fragment.LocalVideoPlayFragment;
import com.obraren.callshow.fragment.LocalVideoSetCompleteFragment;
import com.obraren.callshow.fragment.MakeLocalCallShowFragment;
import com.obraren.callshow.util.RequestUtil;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionEventMessage;
import unnamed.CallActions;
import unnamed.DialogManager;
import org.greenrobot.eventbus.EventBus;
import unnamed.GuideHelper;
import unnamed.ThemeRepository;
import unnamed.PermissionHelper;
import unnamed.PermissionUtil;
import unnamed.SharedPrefs;
import unnamed.StatusBarUtil;
import unnamed.ThemeSelectCallback;
import unnamed.ToastUtil;

public class LocalVideoUploadActivity extends BaseActivity
{

    /**
     * Request code for the video pick result; showInitialFragment also reuses it to feed a path
     * passed in by the launcher through the same branch of onActivityResult.
     */
    public static final int REQUEST_VIDEO_PICK = 1;

    /**
     * Contacts returned by the picker under request code 64; a missing or empty list resets the
     * sheet to the default type.
     */
    public ArrayList<ContactInfo> contacts;
    /**
     * Passed as isRing on every apply; this class never changes it.
     */
    public boolean isRingTheme = true;
    /**
     * Path of the video being previewed, and the argument for the completion fragment, which is
     * skipped while this is empty.
     */
    public String videoPath;
    /**
     * The music chosen for the video on its review screen, or null.
     */
    public ChooseDiyMusicResult music;

    /**
     * Built once by showThemeDialog and reused until a button in it sets this to null; the next
     * call then builds a fresh sheet.
     */
    public BottomSheetDialog themeDialog;
    public View.OnClickListener dialogClickListener;
    /**
     * Theme being applied; set by applyTheme, then read by applyThemeSettings and by setMusicRing
     * for the ring file path.
     */
    public ThemeData themeData;

    /**
     * 为 false 且已选择联系人时，按所选联系人设置主题
     */
    public boolean isAllContacts = true;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_local_video_play;
    }

    @Override
    public void initView(Bundle savedInstanceState)
    {
        //状态栏设置
        StatusBarUtil.setLightStatusBar(this, true);

        showInitialFragment();
    }

    /**
     * 展示初始Fragment
     */
    private void showInitialFragment()
    {
        //已传入视频路径时直接播放该视频
        if (getIntent().hasExtra("path"))
        {
            // Wraps the given path as a pick result so one branch handles both cases; this intent
            // carries no music extra, so music ends up null.
            Intent intent = new Intent();
            intent.putExtra("video_path", getIntent().getStringExtra("path"));
            onActivityResult(REQUEST_VIDEO_PICK, RESULT_OK, intent);
        } else
        {
            //默认展示视频选择界面
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container,
                    new MakeLocalCallShowFragment()).commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Called for every result, before the request code is checked.
        DialogManager.setCanShowDialog(true);

        if (requestCode == REQUEST_VIDEO_PICK && resultCode == RESULT_OK)
        {
            // An OK result without data changes nothing on screen.
            if (data == null) return;

            videoPath = data.getStringExtra("video_path");
            // Overwritten on every pick, so a later pick without music clears an earlier choice.
            music = (ChooseDiyMusicResult) data.getSerializableExtra("chooseRingResult");
            // Only a non-empty path replaces the picker with playback; otherwise the current
            // fragment stays.
            if (!TextUtils.isEmpty(videoPath))
            {
                Bundle bundle = new Bundle();
                bundle.putString("path", videoPath);
                Fragment fragment = new LocalVideoPlayFragment();
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment)
                        .commitAllowingStateLoss();
            }
            return;
        }

        //悬浮框权限申请返回
        if (resultCode == RESULT_OK && requestCode == 100)
        {
            // Request code 100 is the one applyTheme passes when asking for the overlay
            // permission; this branch runs only when that screen returns OK with data.
            if (data == null)
                return;

            //检查悬浮框权限
            if (PermissionHelper.hasOverlayPermission())
            {

                // Returning with permission applies the theme at once with the stored fields; the
                // type-and-ring sheet is not shown on this path.
                applyThemeSettings(isRingTheme);

            } else
            {
                // Still no permission: a tips dialog offers a retry that calls applyThemeSettings
                // again.
                PermissionTipsDialog.show(this, this::retryAfterPermission);
            }
            return;
        }

        //联系人选择返回
        if (requestCode == 64 && themeDialog != null)
        {
            // 64 matches ContactSelectActivity.startForResult in the type dialog. A page recreated
            // while the picker was open has no dialog any more, and the pick is dropped with it.
            RadioButton defaultTypeRb = themeDialog.findViewById(R.id.radio_type_default);
            if (resultCode == RESULT_OK && data != null)
            {
                // Replaces any earlier list; the contact type stays checked only while this list
                // has entries.
                contacts = data.getParcelableArrayListExtra("contacts");

                if (contacts == null || contacts.isEmpty())
                {
                    defaultTypeRb.setChecked(true);
                }
            } else
            {
                // A cancelled picker also puts the type back to default, so the contact option
                // does not stay checked with no contacts behind it.
                defaultTypeRb.setChecked(true);
            }
        }

    }

    private void retryAfterPermission()
    {
        applyThemeSettings(isRingTheme);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Each create registers, so each destroy must unregister, or EventBus would keep
        // delivering to the dead activity.
        EventBus.getDefault().unregister(this);
        if (themeDialog != null)
        {
            // Closes an open sheet so it does not outlive the activity's window.
            themeDialog.dismiss();
        }
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, which the fragment transactions and toasts
     * below need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(ActionEventMessage message)
    {
        switch (message.getWhat())
        {
            // The result arrives as text: exactly true gives the success toast, and anything else,
            // null included, gives the failure toast.
            case 16:
                //来电秀设置结果
                if (TextUtils.equals(message.getData(), "true"))
                {
                    ToastUtil.show("来电秀设置成功");
                } else
                {
                    ToastUtil.show("主题设置失败，请重试");
                }
                break;
            case 28:
                //重新选择视频
                if (getIntent().hasExtra("path"))
                {
                    // When the launcher supplied the path, there is no picker to go back to, so
                    // the page closes; otherwise the picker replaces playback.
                    finish();
                } else
                {
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_container,
                            new MakeLocalCallShowFragment()).commitAllowingStateLoss();
                }
                break;
            case 26:
                //用所选视频创建自定义主题
                ThemeData themeData = new ThemeData();
                // The current time in milliseconds is the id, so themes made in different
                // milliseconds get different ids and, through newRingPath, different ring files.
                themeData.setId(String.valueOf(System.currentTimeMillis()));
                themeData.setEditable(true);
                themeData.setCustom(true);
                themeData.setType(1);
                themeData.setTitle("自定义主题");
                // The event's data is taken as the video path.
                themeData.setPath(message.getData());
                applyTheme(themeData);
                break;
        }
    }

    /**
     * Reached only from the contact path; it shows the completion fragment as finishWithSuccess
     * does, but sets no activity result.
     */
    private void onSetSuccess()
    {
        ToastUtil.show("来电秀设置成功");
        dismissLoading();
        showSetCompleteFragment(true);
    }

    /**
     * showSetCompleteFragment(false) makes no fragment change, so the preview stays on screen
     * behind the toast.
     */
    private void onSetFailure()
    {
        showSetCompleteFragment(false);
        dismissLoading();
        ToastUtil.show("来电秀设置失败，请重试");
    }

    /**
     * 应用主题设置
     *
     * @param isRing 是否使用视频声音作为铃声
     */
    public void applyThemeSettings(boolean isRing)
    {
        // Contact-specific setting only when isAllContacts is false and a non-empty list was
        // picked; otherwise the theme is applied without contacts.
        if (!isAllContacts && contacts != null && !contacts.isEmpty())
        {
            showLoading("正在设置主题");

            // Here isRing is passed unchanged and setMusicRing is never called, so a chosen music
            // is not used as the ring on this path.
            ThemeRepository.apply(this, themeData, isRing, contacts,
                    success -> {
                        dismissLoading();
                        if (success)
                        {
                            onSetSuccess();
                        } else
                        {
                            ToastUtil.show("来电秀设置失败，请重试");
                        }
                    });
            return;
        }

        showLoading("正在设置主题");
        // On success the caller gets RESULT_OK with data1 = 0 before the complete screen replaces
        // the preview.
        // A chosen music is the ring in place of the video's own sound.
        ThemeRepository.apply(this, themeData, isRing && music == null, success -> {
            if (success){
                if (isRing && music != null)
                {
                    // Starts only after the theme succeeded; the download finishes asynchronously,
                    // possibly after the complete screen is already showing.
                    setMusicRing();
                }
                finishWithSuccess();

            }else {
                onSetFailure();
            }
        });
    }

    /**
     * The chosen music, downloaded as rings are, becomes the ringtone.
     */
    private void setMusicRing()
    {
        // The ring file path comes from the theme's id, so each custom theme gets its own file; a
        // failed download (null file) and a failed setRingtone both end in the same toast.
        RequestUtil.download(music.getRingUrl(), ThemeRepository.newRingPath(themeData.getId()), file ->
        {
            if (file == null || !CallActions.setRingtone(this, file.getPath()))
            {
                ToastUtil.show("无法设置铃声");
            }
        });
    }

    private void finishWithSuccess()
    {
        ToastUtil.show("来电秀设置成功");
        dismissLoading();

        Intent intent = new Intent();
        intent.putExtra("data1", 0);
        setResult(RESULT_OK, intent);

        showSetCompleteFragment(true);


    }

    private void showSetCompleteFragment(boolean success)
    {
        //设置完成
        if (success)
        {
            // Without a path the completion screen has nothing to show, so the current fragment
            // stays.
            if (TextUtils.isEmpty(videoPath))
            {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("path", videoPath);
            Fragment fragment = new LocalVideoSetCompleteFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 设置主题
     */
    private void applyTheme(ThemeData data)
    {
        // Stored before either branch, so the permission-result path can still reach it later in
        // applyThemeSettings.
        this.themeData = data;

        //有权限就直接弹出选择框
        if (PermissionHelper.hasOverlayPermission())
        {
            // With the permission already granted, the sheet decides type and ring before anything
            // is applied.
            showThemeDialog(data);
        } else
        {
            //请求悬浮窗权限
            CallShowApplication.getCallShowApplication().setmCanHideIcon(false);
            // Request code 100 brings the answer back to the matching branch of onActivityResult.
            DialogManager.getInstance().requestOverlayPermission(this, 100);
        }
    }

    /**
     * 用户选择类型、铃声的对话框
     */
    private void showThemeDialog(ThemeData themeData)
    {
        // Read before the sheet's setup clears the flag, so onShow below can tell whether the
        // select guide appeared on this opening.
        boolean isShowGuide = SharedPrefs.isShowThemeSelectGuide();

        if (themeDialog == null)
        {
            themeDialog = new BottomSheetDialog(this);
            // Neither back nor an outside touch closes the sheet; only the close and confirm
            // buttons do, and both also clear themeDialog.
            themeDialog.setCancelable(false);
            themeDialog.setCanceledOnTouchOutside(false);

            View view = LayoutInflater.from(this).inflate(R.layout.dialog_set_theme_select, null);
            RadioGroup typeRadioGroup = view.findViewById(R.id.radio_group_type);
            RadioGroup ringRadioGroup = view.findViewById(R.id.radio_group_ring);
            RadioButton defaultTypeRb = view.findViewById(R.id.radio_type_default);
            ImageView cancelBtn = view.findViewById(R.id.btn_close);
            TextView confirmBtn = view.findViewById(R.id.btn_sure);
            View guideView = view.findViewById(R.id.guide_view);
            // The select guide shows only on the first opening, because the flag is cleared at
            // once.
            if (SharedPrefs.isShowThemeSelectGuide())
            {
                guideView.setVisibility(View.VISIBLE);
                SharedPrefs.setShowThemeSelectGuide(false);
            } else
            {
                guideView.setVisibility(View.GONE);
            }
            View guideBtn = view.findViewById(R.id.btn_sure_guide);
            TextView guideTips = view.findViewById(R.id.guide_tips);
            guideTips.setText(Html.fromHtml("再点击一下，设置<font color=\"#F7800E\">来电秀</font>"));
            typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
            {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(RadioGroup group, int checkedId)
                {
                    // Checking the contact type asks for the contacts permission. A denial reverts
                    // to the default type, and a grant opens the contact picker under request code
                    // 64, whose result onActivityResult handles.
                    if (checkedId != R.id.radio_type_default && checkedId == R.id.radio_type_contact)
                    {
                        PermissionUtil.requestPermission(Manifest.permission_group.CONTACTS, LocalVideoUploadActivity.this, new PermissionUtil.PermissionCallback()
                        {
                            @Override
                            public void onDenied()
                            {
                                defaultTypeRb.setChecked(true);
                            }

                            @Override
                            public void onGranted()
                            {
                                ContactSelectActivity.startForResult(LocalVideoUploadActivity.this, true, 64);
                            }
                        });
                    }

                    SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
                }
            });

            ringRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
            {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(RadioGroup group, int checkedId)
                {
                    SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
                }
            });

            // One listener serves close, confirm, the guide button and the guide overlay; the
            // overlay's own id matches no case, so tapping it only records the click.
            dialogClickListener = v ->
            {
                switch (v.getId())
                {
                    case R.id.btn_close:
                    {
                        // Dismisses only while the activity is alive; themeDialog is nulled either
                        // way, so the next showThemeDialog builds a new sheet.
                        if (!isFinishing() && !isDestroyed())
                        {
                            themeDialog.dismiss();
                        }
                        themeDialog = null;
                        break;
                    }
                    case R.id.btn_sure_guide:
                    case R.id.btn_sure:
                    {
                        // ThemeSelectCallback receives both radio groups, and the sheet closes
                        // right after the request is made, without waiting for its outcome.
                        PermissionUtil.requestPermission(LocalVideoUploadActivity.this, "自制来电秀", new ThemeSelectCallback(LocalVideoUploadActivity.this, ringRadioGroup, typeRadioGroup));
                        if (!isFinishing() && !isDestroyed())
                        {
                            themeDialog.dismiss();
                        }
                        themeDialog = null;
                        break;
                    }
                    default:
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };
            cancelBtn.setOnClickListener(dialogClickListener);
            confirmBtn.setOnClickListener(dialogClickListener);
            guideBtn.setOnClickListener(dialogClickListener);
            guideView.setOnClickListener(dialogClickListener);
            themeDialog.setContentView(view);

            themeDialog.setOnShowListener(
                    new DialogInterface.OnShowListener()
                    {
                        @Override
                        public void onShow(DialogInterface dialog)
                        {
                            // The contact guide appears at most once, and not on the same opening
                            // as the select guide.
                            if (SharedPrefs.isShowThemeContactGuide() && !isShowGuide)
                            {
                                GuideHelper.showGuide(LocalVideoUploadActivity.this, view);
                                SharedPrefs.setShowThemeContactGuide(false);
                            }
                        }
                    });
            // requireNonNull fails fast if the sheet has no window; clearing the
            // design_bottom_sheet background lets the inflated layout's own background show.
            Objects.requireNonNull(themeDialog.getWindow()).findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        }

        // Showing a dialog on a finishing or destroyed activity fails, so the show is skipped
        // then.
        if (!isFinishing() && !isDestroyed())
        {
            themeDialog.show();
        }
    }

}
