/*
 * Shows the user's "my theme" page: a letter-indexed contact list, the current default call-show
 * theme title and ring name, and a tip asking for notification permission. initView runs initViews
 * first, which creates the adapter and sets listeners. It then runs initData, which loads the
 * contacts and contact themes into those views. Tapping a contact looks for a contact theme with
 * the same phone number, ignoring spaces, then plays its local video or opens the theme details
 * screen. The two setting buttons open a web page or play the default local video. onResume
 * re-checks the notification tip.
 */
package com.obraren.callshow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obraren.callshow.R;
import com.obraren.callshow.adapter.ContactAdapter;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.ContactInfo;
import com.obraren.callshow.bean.VideoActivityData;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.ContactItemDecoration;
import com.obraren.callshow.view.IndexBar;

import java.util.List;

import unnamed.WebPageLauncher;
import unnamed.NotificationUtils;
import unnamed.LikeDataProvider;
import unnamed.SharedPrefs;
import unnamed.EventTracker;
import unnamed.StatusBarUtil;
import unnamed.CallActions;
import unnamed.ThemeRepository;

/**
 * 我的主题：联系人专属来电秀、默认来电秀与铃声设置
 */
public class ContactModifyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;
    @BindView(R.id.fl_notify_tips)
    public FrameLayout flNotifyTipsLayout;
    @BindView(R.id.rcy_contact)
    public RecyclerView mRcyContact;
    @BindView(R.id.index_bar)
    public IndexBar mIndexBar;
    @BindView(R.id.index_bar_toast)
    public TextView mIndexBarToast;
    @BindView(R.id.btn_theme_setting)
    public ImageView mBtnThemeSetting;
    @BindView(R.id.tv_theme_name)
    public TextView mThemeName;
    @BindView(R.id.btn_ring_setting)
    public ImageView mBtnRingSetting;
    @BindView(R.id.tv_ring_name)
    public TextView mRingName;

    public ContactAdapter contactAdapter;

    public List<ContactInfo> contacts;

    /**
     * Filled when the object is built; initData loads it again from ThemeRepository, so lookups
     * use the list current at view setup.
     */
    public List<ThemeData> themes = ThemeRepository.getContactThemes();

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_modify;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ContactModifyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarMode(this, true);
        // The order matters: initData calls contactAdapter.setData, and contactAdapter stays null
        // until initViews has created it.
        initViews();
        initExtras();
        initData();
    }

    private void initData() {
        themes = ThemeRepository.getContactThemes();
        contacts = CallActions.getContacts(this);
        contactAdapter.setData(contacts);
        mIndexBar.setDataSource(contacts);
        // The decoration gets the same contacts list that the adapter and index bar were given.
        mRcyContact.addItemDecoration(new ContactItemDecoration(this, contacts));


        ThemeData checkedTheme = LikeDataProvider.getCurrentTheme();
        // Falls back to the placeholder text when there is no current theme or its title is null
        // or empty.
        String defaultThemeName = checkedTheme != null && !TextUtils.isEmpty(checkedTheme.getTitle()) ? checkedTheme.getTitle() : "未设置";
        // Reads the "currentRingName" preference; a missing or empty value shows the same
        // placeholder as the theme name.
        String ringName = !TextUtils.isEmpty(SharedPrefs.getString("currentRingName")) ? SharedPrefs.getString("currentRingName") : "未设置";
        mThemeName.setText(defaultThemeName);
        mRingName.setText(ringName);
    }

    private void initActionBar() {
        mActionBar.setTitle("我的主题");
        mActionBar.setBackButtonOnClickListener(this);
    }

    private void initExtras() {

    }

    private void initViews() {
        initActionBar();
        // The tip is visible only while notifications are disabled for this app.
        int notifyTipsVisibility = NotificationUtils.isNotificationEnabled(this) ? View.GONE : View.VISIBLE;
        flNotifyTipsLayout.setVisibility(notifyTipsVisibility);

        // This one manager instance is also handed to the index bar below, so the list and the
        // index bar act on the same layout.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRcyContact.setLayoutManager(linearLayoutManager);
        contactAdapter = ContactAdapter.newInstance(contacts, 1, this);
        mRcyContact.setAdapter(contactAdapter);

        mIndexBar.setLayoutManager(linearLayoutManager);
        mIndexBar.setToastView(mIndexBarToast);

        mBtnThemeSetting.setOnClickListener(this);
        mBtnRingSetting.setOnClickListener(this);


        contactAdapter.setOnItemClickListener(new ContactAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactInfo contactInfo) {
                // Tracked before the lookup, so every tap is counted even when no theme matches.
                EventTracker.track("我的主题", "查看视频", "联系人");


                int index = findThemeIndex(contactInfo);

                // With no matching theme (index -1), the tap only records the event.
                if (index >= 0) {

                    ThemeData theme = themes.get(index);

                    if (theme.isLocal()) {


                        // A local theme plays its stored video directly. Any other theme opens the
                        // details screen at its place among the mine themes, which it lists.
                        SimpleVideoPlayActivity.start(ContactModifyActivity.this, ThemeRepository.getLocalVideoPath(theme.getVideoUrl()));

                    } else {
                        VideoActivityData data = new VideoActivityData("mine_theme", "我的主题");
                        // The position passed is the theme's index in
                        // LikeDataProvider.getMineThemes(), found with indexOf, not its index in
                        // themes.
                        ThemeDetailsActivity.start(ContactModifyActivity.this, data, LikeDataProvider.getMineThemes().indexOf(theme));
                    }

                }


            }
        });
    }

    /**
     * 在主题列表中查找号码与联系人相同的主题
     *
     * @param contactInfo 联系人
     * @return 主题下标，找不到时为 -1
     */
    private int findThemeIndex(ContactInfo contactInfo) {
        // A null or empty theme list means no contact can match.
        if (themes == null || themes.isEmpty()) {
            return -1;
        }

        for (int index = 0; index < themes.size(); index++) {
            ThemeData theme = themes.get(index);
            // Both numbers must be non-empty, and every space is removed before comparing, so "123
            // 4567" matches "1234567". The first theme that matches wins.
            if (!TextUtils.isEmpty(theme.getPhoneNumber())
                    && !TextUtils.isEmpty(contactInfo.getPhoneNum())
                    && TextUtils.equals(theme.getPhoneNumber().replace(" ", ""), contactInfo.getPhoneNum().replace(" ", ""))) {
                return index;
            }
        }

        return -1;
    }

    @Override
    public void onClick(View v) {
        // iv_back arrives here because initActionBar registers this activity as the back button's
        // listener.
        switch (v.getId()) {
            case R.id.btn_ring_setting:
                WebPageLauncher.launch(WebPageLauncher.CODE_RING, this);
                break;
            case R.id.btn_theme_setting:
                EventTracker.track("我的主题", "查看视频", "默认来电秀");

                ThemeData checkedTheme = LikeDataProvider.getCurrentTheme();
                // A local current theme plays the default video path, not that theme's own video;
                // no current theme, or a non-local one, opens the call-show web page.
                if (checkedTheme != null && checkedTheme.isLocal()) {
                    SimpleVideoPlayActivity.start(ContactModifyActivity.this, ThemeRepository.getDefaultVideoPath());
                } else {
                    WebPageLauncher.launch(WebPageLauncher.CODE_CALL_SHOW, this);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Called through the debouncing listener that ContactModifyActivity_ViewBinding attaches to
     * iv_switcher.
     */
    @OnClick(R.id.iv_switcher)
    public void onNotifyOpenClick(View v) {
        NotificationUtils.openNotificationSettings(this);
        EventTracker.track("我的主题", "开启通知权限", "");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume so the tip hides after the user enables notifications in
        // settings. The null check covers the field after the binding's unbind has cleared it.
        if (flNotifyTipsLayout != null) {
            int notifyTipsVisibility = NotificationUtils.isNotificationEnabled(this) ? View.GONE : View.VISIBLE;
            flNotifyTipsLayout.setVisibility(notifyTipsVisibility);
        }
    }
}
