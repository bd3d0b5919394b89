/*
 * Plays a chosen video in a full-screen preview, offers soundtracks from a paged server list, and
 * either applies the video as a custom call-show theme or sets its extracted audio as the
 * ringtone. initView builds the players, wires the buttons, requests the first page of audio and
 * starts a background extraction whose output path is later read by setRingtone. Applying a theme
 * runs through an overlay-permission check, then a bottom-sheet picker for contacts and sound,
 * then applyTheme via ThemeRepository. Results from permission screens and the contact picker come
 * back through onActivityResult, keyed by request codes 100, 64 and REQUEST_CODE_SETTINGS. The
 * video player only renders once the texture view supplies a surface, and it pauses and resumes
 * with the activity.
 */
package com.obraren.callshow.activity.trial;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.adapter.AudioSelectAdapter;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.ContactInfo;
import com.obraren.callshow.bean.ThemeListData;
import com.obraren.callshow.dialog.PermissionStrongDialog;
import com.obraren.callshow.dialog.PermissionTipsDialog;
import com.obraren.callshow.media.CallTextureView;
import com.obraren.callshow.util.RequestUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import unnamed.AudioExtractor;
import unnamed.AudioPlayer;
import unnamed.ContactPermissionCallback;
import unnamed.DataHolder;
import unnamed.DialogManager;
import unnamed.GuideHelper;
import unnamed.LogUtil;
import unnamed.PermissionChecker;
import unnamed.PermissionHelper;
import unnamed.PermissionUtil;
import unnamed.PlayerFactory;
import unnamed.RingPlayer;
import unnamed.SharedPrefs;
import unnamed.ThemeRepository;
import unnamed.ThemeSaveCallback;
import unnamed.ToastUtil;
import unnamed.TrackHelper;
import unnamed.CallActions;
import unnamed.EventTracker;
import unnamed.StatusBarUtil;
import unnamed.VideoPlayer;

/**
 * 自定义壁纸设置页
 */
@SuppressLint("NonConstantResourceId")
public class SetCustomWallpaperActivity extends BaseActivity {
    /**
     * A result with this code is treated as a return from a settings screen: setRingtone is
     * retried if write permission is now held, otherwise showPermissionDialog(31) asks the user.
     */
    public static final int REQUEST_CODE_SETTINGS = 1001;
    /**
     * Sent as "size" with every audio list request.
     */
    public static final int PAGE_SIZE = 20;
    public static final String TAG = SetCustomWallpaperActivity.class.getSimpleName();
    @BindView(R.id.texture_view)
    public CallTextureView mTextureView;
    @BindView(R.id.btn_back)
    public ImageView mBtnBack;
    @BindView(R.id.view_video_item_set_callshow)
    public TextView tvSetCallShow;
    @BindView(R.id.view_video_item_ring)
    public TextView tvSetRing;

    public VideoPlayer videoPlayer;
    /**
     * The first entry is the local original-sound placeholder added by loadAudioList, and server
     * pages are appended after it; the adapter is always handed this whole list.
     */
    public final List<ThemeData> audioList = new ArrayList<>();
    public AudioSelectAdapter audioAdapter;
    public AudioPlayer audioPlayer;

    public ThemeData selectedTheme;
    public ArrayList<ContactInfo> selectedContacts;
    /**
     * Playback cannot begin before the texture view has a surface, so each time one becomes
     * available the player is reset, bound to a new Surface wrapping the texture and started.
     */
    public final TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        // Keeps the Surface last given to the player so it can be released when the texture goes
        // away.
        private Surface playerSurface;

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            if (videoPlayer != null) {
                videoPlayer.reset();
                videoPlayer.setSurface(playerSurface = new Surface(surface));
                videoPlayer.start();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (playerSurface != null) {
                playerSurface.release();
            }
            // Returning true lets the TextureView release the SurfaceTexture itself once this
            // returns.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };
    /**
     * Read from the "path" extra; it is the preview source, the extraction input, the custom
     * theme's path, and its file name is stored as the current ring name.
     */
    public String videoPath;
    /**
     * Next page to request; it starts at 1 and is incremented on every response, even one with an
     * empty list.
     */
    public int audioPage = 1;
    public BottomSheetDialog themeSelectDialog;
    /**
     * Set only by the background extraction, and only when it succeeds; while it is empty,
     * setRingtone shows a failure toast instead of calling CallActions.
     */
    public String ringPath;
    public boolean isRingTheme = true;
    /**
     * While true, applyTheme takes the all-contacts branch whatever selectedContacts holds.
     */
    public boolean isAllContacts = true;

    /**
     * The caller receives finishWithResult's RESULT_OK intent through its own onActivityResult
     * under requestCode.
     */
    public static void start(Activity activity, final String path, int requestCode) {
        Intent intent = new Intent(activity, SetCustomWallpaperActivity.class);
        intent.putExtra("path", path);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trial_set_custom_wallpaper;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both players are created in initView, so by destroy time they are normally set and only
        // need releasing.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isPlaying checks keep resume from being called on a running player and pause from
        // being called on a stopped one.
        if (videoPlayer != null && !videoPlayer.isPlaying()) {
            videoPlayer.resume();
        }
    }

    /**
     * Order matters: initPlayer must run first, because the surface listener attached in initViews
     * uses videoPlayer, and the extraction started by loadAudioList reads videoPath.
     */
    @Override
    public void initView(Bundle bundle) {
        StatusBarUtil.setLightStatusBar(this, true);
        initPlayer();
        initViews();
        loadAudioList();
        EventTracker.trackPage("来电秀选中页", "");
    }

    private void initPlayer() {
        audioPlayer = new RingPlayer();
        audioPlayer.setLooping(true);

        videoPlayer = PlayerFactory.create(2, getActivity());
        videoPath = getIntent().getStringExtra("path");

        LogUtil.d(TAG, "path = " + videoPath);
        videoPlayer.setDataSource(videoPath);
        videoPlayer.setOnVideoSizeChangedListener((width, height) -> {
            LogUtil.d(TAG, "onVideoSizeChanged: " + width + ", " + height);
            // post runs setVideoSize on the view's UI thread whichever thread delivers the size.
            mTextureView.post(() -> mTextureView.setVideoSize(width, height));
        });

    }

    private void initViews() {
        // Starts empty; onAudioLoaded fills it as pages arrive.
        audioAdapter = AudioSelectAdapter.create(null);
        audioAdapter.setOnItemClickListener(this::onAudioSelected);
        mTextureView.setSurfaceTextureListener(surfaceListener);

        mBtnBack.setOnClickListener(v -> onClick(v));
        tvSetCallShow.setOnClickListener(v -> onClick(v));
        tvSetRing.setOnClickListener(v -> onClick(v));
    }


    /**
     * With apply set and a real track chosen, the track plays looped and the video is muted so
     * only one sound is heard; in every other case the track stops and the video's volume returns
     * to full. If starting the track throws, the error is printed and the video keeps its current
     * volume.
     */
    private void onAudioSelected(ThemeData data, boolean apply) {
        if (apply && !data.isDefaultSound()) {
            try {
                audioPlayer.setDataSource(data.getPath());
                audioPlayer.start();
                videoPlayer.setVolume(0.0F, 0.0F);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            audioPlayer.stop();
            videoPlayer.setVolume(1.0F, 1.0F);
        }
    }

    private void onAudioLoaded(DataHolder<ThemeListData> data) {
        // Drops responses that arrive after the page has started closing, so no views or adapters
        // are touched then.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        data.map(ThemeListData::getData)
                .mapToBoolean(ThemeListData.Data::isHasNext)
                .orElse(false);
        audioPage++;
        // Any missing level in the response yields an empty list, and only non-empty pages are
        // appended. For example, a first page of 20 items leaves audioList with 21 entries, the
        // placeholder included.
        List<ThemeData> list = data.map(ThemeListData::getData)
                .map(ThemeListData.Data::getList)
                .orElse(Collections.emptyList());

        if (!list.isEmpty()) {
            audioList.addAll(list);
            audioAdapter.setData(audioList);
        }
    }

    private void loadAudioList() {
        // The placeholder is added only while the list is empty, so calling this again does not
        // duplicate it.
        if (audioList.isEmpty()) {
            ThemeData data = new ThemeData();
            data.setId(String.valueOf(System.currentTimeMillis()));
            data.setVideoSound(true);
            data.setDefaultSound(true);
            data.setTitle("视频原声");
            audioList.add(data);
        }

        RequestUtil.request("/callshow-account/api/app/material/audios", ThemeListData.class, p -> {
            p.put("page", audioPage);
            p.put("size", PAGE_SIZE);
        }, this::onAudioLoaded);
        // Extract the video's audio track in the background for use as a ringtone
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            // This local value shadows the field; the field is assigned only after a successful
            // extraction.
            final String ringPath = ThemeRepository.newRingPath("ring" + new Date().toString());
            final String tempPath = ThemeRepository.tempPath("temp");
            boolean success = AudioExtractor.extract(videoPath, ringPath, tempPath);
            File file = new File(tempPath);
            // If nothing exists at tempPath after extraction, the first file in the ring directory
            // whose absolute path contains tempPath is renamed to exactly tempPath.
            if (!file.exists()) {
                for (File child : new File(ThemeRepository.getRingDir()).listFiles()) {
                    if (child.getAbsolutePath().contains(tempPath)) {
                        child.renameTo(file);
                        break;
                    }
                }
            }
            if (success) {
                // Assigned from the pool thread, so setRingtone sees no path until extraction has
                // finished successfully.
                this.ringPath = ringPath;
            }
        });
    }

    /**
     * Each click is handled by view id and then reported to the analytics helper, the back button
     * included.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @SensorsDataInstrumented
    private void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.btn_back: {
                finish();
                break;
            }
            case R.id.view_video_item_set_callshow: {
                // A fresh custom theme wraps the current video, and its id comes from the current
                // time, so each tap produces a new id.
                ThemeData themeData = new ThemeData();
                themeData.setId(String.valueOf(System.currentTimeMillis()));
                themeData.setCallshow(true);
                themeData.setCustom(true);
                themeData.setType(1);
                themeData.setTitle("自定义主题");
                themeData.setPath(videoPath);
                onThemeSelected(themeData);
                break;
            }
            case R.id.view_video_item_ring: {
                setRingtone();
                break;
            }
            default:
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void onThemeSelected(ThemeData data) {
        // Stored for applyTheme. Without overlay permission, the permission request is sent under
        // code 100 and the picker is not shown.
        this.selectedTheme = data;
        if (!PermissionHelper.hasOverlayPermission()) {
            CallShowApplication.getCallShowApplication().setmCanHideIcon(false);
            DialogManager.getInstance().requestOverlayPermission(this, 100);
        } else {
            showThemeSelectDialog();
        }
    }

    /**
     * The sheet is built once and reused until close or confirm sets the field to null, so the
     * next call builds a fresh one. isShowGuide is read before the flag is cleared, so on the
     * first build the guide mask shows and the contact guide in the show listener is skipped; that
     * guide can only appear on a later build.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showThemeSelectDialog() {
        boolean isShowGuide = SharedPrefs.isShowThemeSelectGuide();
        if (themeSelectDialog == null) {
            themeSelectDialog = new BottomSheetDialog(this);
            // Back presses and outside taps cannot close the sheet; only the close and confirm
            // buttons do.
            themeSelectDialog.setCancelable(false);
            themeSelectDialog.setCanceledOnTouchOutside(false);
            final View contentView = LayoutInflater.from(this)
                    .inflate(R.layout.dialog_set_theme_select, null);
            final RadioGroup contactsRadioGroup = contentView.findViewById(R.id.radio_group_type);
            final RadioGroup audioRadioGroup = contentView.findViewById(R.id.radio_group_ring);
            final RadioButton defaultRadioBtn = contentView.findViewById(R.id.radio_type_default);
            final ImageView backBtn = contentView.findViewById(R.id.btn_close);
            final TextView confirmBtn = contentView.findViewById(R.id.btn_sure);
            final View guideMask = contentView.findViewById(R.id.guide_view);
            if (SharedPrefs.isShowThemeSelectGuide()) {
                guideMask.setVisibility(View.VISIBLE);
                SharedPrefs.setShowThemeSelectGuide(false);
            } else {
                guideMask.setVisibility(View.GONE);
            }
            final View guideConfirmBtn = contentView.findViewById(R.id.btn_sure_guide);
            final TextView guideTips = contentView.findViewById(R.id.guide_tips);
            // Parsed as HTML so the font tag colours part of the tip.
            guideTips.setText(Html.fromHtml("再点击一下，设置<font color=\"#F7800E\">来电秀</font>"));


            contactsRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                // Choosing the contact option asks for the contacts permission group, and the
                // callback receives the default option button.
                if (checkedId == R.id.radio_type_contact) {
                    PermissionUtil.requestPermission(
                            Manifest.permission_group.CONTACTS, this,
                            new ContactPermissionCallback(this, defaultRadioBtn)
                    );
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            });

            audioRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            });

            // Shared by close, confirm, guide confirm and the guide mask; the mask's id matches no
            // case, so tapping it only records the click.
            View.OnClickListener clickListener = v -> {
                switch (v.getId()) {
                    case R.id.btn_close:
                        if (!isFinishing() && !isDestroyed()) {
                            themeSelectDialog.dismiss();
                        }
                        // The dismiss is skipped on a closing activity, but the field is always
                        // cleared so the next call rebuilds the sheet.
                        themeSelectDialog = null;
                        break;
                    case R.id.btn_sure:
                    case R.id.btn_sure_guide:
                        // ThemeSaveCallback receives both radio groups to read the choices, and
                        // the sheet is dismissed right after the request without waiting for the
                        // result.
                        PermissionUtil.requestPermission(this, "自制来电秀", new ThemeSaveCallback(
                                this, audioRadioGroup, contactsRadioGroup));
                        if (!isFinishing() && !isDestroyed()) {
                            themeSelectDialog.dismiss();
                        }
                        themeSelectDialog = null;
                        break;
                    default:
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };
            backBtn.setOnClickListener(clickListener);
            confirmBtn.setOnClickListener(clickListener);
            guideConfirmBtn.setOnClickListener(clickListener);
            guideMask.setOnClickListener(clickListener);

            themeSelectDialog.setContentView(contentView);
            themeSelectDialog.setOnShowListener(dialog -> {
                if (SharedPrefs.isShowThemeContactGuide() && !isShowGuide) {
                    GuideHelper.showGuide(this, contentView);
                    SharedPrefs.setShowThemeContactGuide(false);
                }
            });
            DataHolder.of(themeSelectDialog.getWindow()).ifPresent(window -> {
                        View designBottomSheet = window.findViewById(R.id.design_bottom_sheet);
                        // Making the sheet's own container transparent lets the inflated layout's
                        // background show.
                        designBottomSheet.setBackgroundResource(android.R.color.transparent);
                    }
            );
        }


        // The guard avoids showing a window on a finishing or destroyed activity.
        if (!isFinishing() && !isDestroyed()) {
            themeSelectDialog.show();
        }
    }

    private void setRingtone() {
        // Without write-settings permission a permission dialog is shown; otherwise the extracted
        // audio from ringPath is set as the ringtone.
        if (!PermissionChecker.hasWritePermission(getActivity())) {
            // 无设置系统权限，点弹窗
            PermissionStrongDialog.show(this, 6);
        } else {
            if (TextUtils.isEmpty(ringPath)) {
                ToastUtils.showLong("无法设置铃声");
                return;
            }

            if (CallActions.setRingtone(SetCustomWallpaperActivity.this, ringPath)) {

                ToastUtils.showLong("设置铃声成功");

                // 记录当前用户设置的铃声
                DataHolder.of(new File(videoPath)).ifPresent(
                        file -> SharedPrefs.putString("currentRingName", file.getName()));
            } else {
                ToastUtils.showLong("无法设置铃声");
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SETTINGS) {
            if (PermissionChecker.hasWritePermission(getActivity())) {
                setRingtone();
            } else {
                showPermissionDialog(31);
            }
            return;
        }
        // Code 100 is handled only for RESULT_OK with data. With overlay permission the theme is
        // applied directly; otherwise a tips dialog runs applyThemeAfterPermission.
        if (resultCode == RESULT_OK && requestCode == 100 && data != null) {
            if (PermissionHelper.hasOverlayPermission()) {
                applyTheme(isRingTheme);
            } else {
                PermissionTipsDialog.show(this, this::applyThemeAfterPermission);
            }
        } else if (requestCode == 64 && themeSelectDialog != null) {
            // A page recreated while the picker was open has no sheet any more; the pick is
            // dropped with it.
            final RadioButton defaultRadioBtn = themeSelectDialog.findViewById(R.id.radio_type_default);
            // A cancelled picker, or one returning no contacts under "contacts", checks the
            // default option again; selectedContacts then holds whatever the extra contained,
            // possibly null.
            if (resultCode == RESULT_OK && data != null) {
                selectedContacts = data.getParcelableArrayListExtra("contacts");
                if (selectedContacts == null || selectedContacts.isEmpty()) {
                    DataHolder.of(defaultRadioBtn).ifPresent(btn -> btn.setChecked(true));
                }
            } else {
                DataHolder.of(defaultRadioBtn).ifPresent(btn -> btn.setChecked(true));
            }
        }
    }

    /**
     * "Yes" records the answer and calls setRingtone again, which rechecks the permission itself;
     * "No" only records the answer and closes the dialog.
     */
    private void showPermissionDialog(final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("是否已开启【" + DialogManager.getPermissionName(type) + "】权限？");
        builder.setPositiveButton("已经开启", (dialog, i) -> {
            TrackHelper.trackPermission(type, true);
            dialog.dismiss();
            setRingtone();
            SensorsDataAutoTrackHelper.trackDialog(dialog, i);
        });
        builder.setNegativeButton("未开启", (dialog, i) -> {
            TrackHelper.trackPermission(type, false);
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackDialog(dialog, i);
        });
        builder.show();
    }

    private void applyThemeAfterPermission() {
        applyTheme(isRingTheme);
    }

    public void applyTheme(boolean isRingTheme) {
        // The contact branch stays on the page and only shows a toast either way. The all-contacts
        // branch finishes with a result on success and shows a failure toast otherwise.
        if (!isAllContacts && selectedContacts != null && !selectedContacts.isEmpty()) {
            showLoading("正在设置主题");
            ThemeRepository.apply(this, selectedTheme, isRingTheme, selectedContacts, success -> {
                dismissLoading();
                showThemeResult(success);
            });
        } else {
            showLoading("正在设置主题");
            ThemeRepository.apply(this, selectedTheme, isRingTheme, success -> {
                if (success) {
                    finishWithResult();
                } else {
                    showThemeResult(false);
                }
            });
        }
    }

    /**
     * The RESULT_OK intent carries the video as "video_path" and reaches the caller when this
     * activity finishes.
     */
    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("video_path", videoPath);
        setResult(RESULT_OK, data);
        // The toast is shown before finish, so it appears while this page closes.
        showThemeResult(true);
        finish();
    }

    private void showThemeResult(boolean success) {
        // Clearing the loading here means every caller ends with the indicator gone.
        dismissLoading();
        if (success) {
            // 设置来电秀成功回调
            ToastUtil.show("来电秀设置成功");
        } else {
            ToastUtil.show("来电秀设置失败，请重试");
        }

    }

}
