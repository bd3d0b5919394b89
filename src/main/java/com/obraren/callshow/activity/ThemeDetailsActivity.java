/*
 * Shows one ThemeDataLoader source's themes in a recycler, one video player shared across the
 * pages, starting at the index from the intent. The loader's callback replaces the list in place
 * on every load, and the adapter reads that same list. Selecting a page lets the loader fetch
 * more. Setting a theme goes from the sheet through the permission request to applyTheme.
 * applyTheme either applies the theme to everyone or opens contact selection and waits on the
 * event bus for reply 16. onResume and onPause start and stop the player, and onDestroy drops the
 * callback, the bus registration and the player.
 */
package com.obraren.callshow.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.obraren.callshow.R;
import com.obraren.callshow.adapter.ThemeDetailsAdapter;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.VideoActivityData;
import com.obraren.callshow.view.VideoPlayerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionEventMessage;
import unnamed.ImmersiveHelper;
import unnamed.PermissionHelper;
import unnamed.PermissionUtil;
import unnamed.ThemeDataLoader;
import unnamed.ThemeRepository;
import unnamed.ThemeSettingConfirmListener;

/**
 * 视频详情页: the themes of one ThemeDataLoader source as full-screen videos, starting at the
 * given index; a theme can be previewed, liked and set as the call show.
 */
public class ThemeDetailsActivity extends BaseActivity implements ThemeDetailsAdapter.Host {
    /**
     * TAG is the key of the loader callback, so removeCallback in onDestroy removes exactly the
     * one added in initView.
     */
    private static final String TAG = "ThemeDetailsActivity";

    public RecyclerView mRecyclerView;
    public TextView tvRedPackage;
    public LottieAnimationView mLottieView;
    public LinearLayout loadingSetShow;
    public TextView tvToast;

    /**
     * The adapter is given this same list, so it is cleared and refilled in place and never
     * replaced.
     */
    private final List<ThemeData> themes = new ArrayList<>();
    private ThemeDataLoader loader;
    private ThemeDetailsAdapter adapter;
    private VideoPlayerView playerView;
    private Dialog themeDialog;
    /**
     * The theme chosen in onSetShow is kept here because applyTheme runs later, after the
     * permission request or the return from the overlay permission page.
     */
    private ThemeData selectedTheme;
    /**
     * When true, applyTheme sets the theme for everyone; when false, it sends the user to pick
     * contacts.
     */
    private boolean isDefaultType = true;
    private boolean isRingTheme;

    public static void start(Context context, VideoActivityData data, int index) {
        context.startActivity(newIntent(context, data, index));
    }

    public static void start(Fragment fragment, VideoActivityData data, int index) {
        fragment.startActivity(newIntent(fragment.requireContext(), data, index));
    }

    private static Intent newIntent(Context context, VideoActivityData data, int index) {
        return new Intent(context, ThemeDetailsActivity.class).putExtra("data", data).putExtra("index", index);
    }

    public static void setDefaultType(ThemeDetailsActivity activity, boolean isDefault) {
        // Being static lets code that holds only the activity set the mode before calling
        // applyTheme.
        activity.isDefaultType = isDefault;
    }

    public static void setRingTheme(ThemeDetailsActivity activity, boolean isRing) {
        // Remembered so that the return from the overlay permission page can repeat applyTheme
        // with the same ring choice.
        activity.isRingTheme = isRing;
    }

    public static void applyTheme(ThemeDetailsActivity activity, boolean isRing) {
        activity.applyTheme(isRing);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_theme_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ImmersiveHelper.setup(this);
        // The red package leads to the cash sign-in page, which the store-check look leaves out.
        tvRedPackage.setVisibility(CallShowApplication.getCallShowApplication().isStoreCheckHide() ? View.GONE : View.VISIBLE);
        VideoActivityData data = (VideoActivityData) getIntent().getSerializableExtra("data");
        // The cast is unchecked, and the data's source picks which loader supplies the themes.
        loader = ThemeDataLoader.getLoader(data.getSource());
        // Every loader response (the first load, a refresh or the next page) replaces the whole
        // list with the loader's current themes.
        loader.addCallback(TAG, response -> {
            themes.clear();
            themes.addAll(loader.getThemes(true));
            adapter.notifyThemesChanged();
        });
        // Themes the loader already holds are shown at once, and they are added before attach so
        // the start index can point into them.
        themes.addAll(loader.getThemes(true));
        playerView = new VideoPlayerView(this);
        adapter = new ThemeDetailsAdapter(themes, false, this);
        adapter.attach(mRecyclerView, playerView, getIntent().getIntExtra("index", 0));
        // With nothing cached, a refresh is started; the callback above fills the list when it
        // answers.
        if (themes.isEmpty()) {
            loader.refresh();
        }
    }

    public void onRedPackageClick(View view) {
        startActivity(new Intent(this, FuLiActivity.class));
    }

    @Override
    public void onSetShow(ThemeData theme) {
        selectedTheme = theme;
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_set_theme_select, null);
        RadioGroup ringGroup = view.findViewById(R.id.radio_group_ring);
        RadioGroup typeGroup = view.findViewById(R.id.radio_group_type);
        // All three buttons share this listener. Any button except close requests the permission,
        // with a confirm listener that reads the two radio groups. Every button dismisses the
        // sheet and clears the reference.
        View.OnClickListener listener = v -> {
            if (v.getId() != R.id.btn_close) {
                PermissionUtil.requestPermission(this, "视频详情页", new ThemeSettingConfirmListener(this, ringGroup, typeGroup));
            }
            themeDialog.dismiss();
            themeDialog = null;
        };
        view.findViewById(R.id.btn_close).setOnClickListener(listener);
        view.findViewById(R.id.btn_sure).setOnClickListener(listener);
        view.findViewById(R.id.btn_sure_guide).setOnClickListener(listener);
        // The listener only runs after a click on the shown sheet, so themeDialog is always
        // assigned before the listener uses it.
        themeDialog = showSetSheet(this, view);
    }

    /** Shows the set-show sheet's content at the bottom of the screen. */
    public static Dialog showSetSheet(Context context, View view) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // The transparent window background lets the layout's own shape show at the edges.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        return dialog;
    }

    @Override
    public void onPageSelected(int position) {
        // The loader gets the page position so it can fetch the next batch when the user nears the
        // end.
        loader.checkLoadMore(position);
    }

    /**
     * Downloads the theme's video and makes it the call show for everyone, or lets the user choose
     * the contacts it is for; the contact page answers over the bus.
     */
    private void applyTheme(boolean isRing) {
        if (!isDefaultType) {
            // Registering before the contact page opens ensures its reply is received, and the
            // isRegistered check prevents a second registration when the user tries again.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            ContactSelectActivity.start(this, selectedTheme, isRing);
            return;
        }
        loadingSetShow.setVisibility(View.VISIBLE);
        // Applying happens asynchronously, and the loading view stays up until the result comes
        // back.
        ThemeRepository.apply(this, selectedTheme, isRing, success -> {
            loadingSetShow.setVisibility(View.GONE);
            if (success) {
                // Exactly the themes equal to selectedTheme get the current flag; every other
                // theme is cleared, and the whole list is redrawn.
                for (ThemeData theme : themes) {
                    theme.setCurrentTheme(Objects.equals(theme, selectedTheme));
                }
                adapter.notifyDataSetChanged();
                ThemeSetSucccessActivity.start(this);
            } else {
                Toast.makeText(this, "来电秀设置失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactThemeSet(ActionEventMessage message) {
        // Only reply 16 is handled. The activity unregisters at once, so nothing more arrives
        // until the next contact selection registers it again. The result arrives as the text
        // "true".
        if (message.getWhat() == 16) {
            EventBus.getDefault().unregister(this);
            if ("true".equals(message.getData())) {
                ThemeSetSucccessActivity.start(this);
            } else {
                Toast.makeText(this, "来电秀设置失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100: back from the overlay permission page.
        if (requestCode == 100) {
            // If permission was granted, the step is retried with the remembered ring choice;
            // otherwise the hint shows for 2000 ms.
            if (PermissionHelper.hasOverlayPermission()) {
                applyTheme(isRingTheme);
            } else {
                tvToast.setVisibility(View.VISIBLE);
                tvToast.postDelayed(() -> tvToast.setVisibility(View.GONE), 2000);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        playerView.play(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        playerView.play(true);
    }

    @Override
    public void onDestroy() {
        // The callback is removed before teardown so a later load cannot touch this activity's
        // adapter.
        loader.removeCallback(TAG);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        playerView.release();
        super.onDestroy();
    }
}
