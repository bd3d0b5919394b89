/*
 * Lets the user tick contacts and confirm them. Each adapter click adds the contact to
 * selectedContacts or removes it, and the confirm button shows the count and is disabled while
 * nothing is selected. Launched through start with a theme, submit applies that theme to the
 * chosen contacts and posts the outcome on EventBus. Launched through startForResult with no
 * theme, submit returns the contacts and the ring flag to the caller as the activity result. Both
 * launch paths put their extras in a nested Bundle stored under "bundle".
 */
package com.obraren.callshow.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obraren.callshow.R;
import com.obraren.callshow.adapter.ContactAdapter;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.ContactInfo;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.ContactItemDecoration;
import com.obraren.callshow.view.IndexBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import unnamed.EventMessage;
import unnamed.ActionEventMessage;
import unnamed.EventTracker;
import unnamed.StatusBarUtil;
import unnamed.CallActions;
import unnamed.ThemeRepository;

/**
 * 联系人选择
 *
 */
public class ContactSelectActivity extends BaseActivity implements View.OnClickListener {

    public final static  int MAX_SELECT_COUNT = 64;

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;
    @BindView(R.id.rcy_contact)
    public RecyclerView mRcyContact;
    @BindView(R.id.index_bar)
    public IndexBar mIndexBar;
    @BindView(R.id.index_bar_toast)
    public TextView mIndexBarToast;
    @BindView(R.id.btn_sure)
    public TextView mBtnSure;

    public ContactAdapter contactAdapter;

    public List<ContactInfo> contacts;

    /**
     * An ArrayList, not a List, because putParcelableArrayListExtra needs one; contacts are kept
     * in the order they were ticked.
     */
    public ArrayList<ContactInfo> selectedContacts = new ArrayList<>();
    /**
     * Non-null only when launched through start with a theme; it decides which branch submit
     * takes.
     */
    public ThemeData theme;
    /**
     * Stays false when the bundle is missing, since initIntentData returns early.
     */
    public boolean isRing;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_select;
    }

    public static void start(Context context, ThemeData theme, boolean isRing) {
        Intent intent = new Intent(context, ContactSelectActivity.class);

        Bundle bundle = new Bundle();
        // These key names must match the ones read in initIntentData.
        bundle.putParcelable("theme", theme);
        bundle.putBoolean("ring", isRing);

        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, boolean isRing, int requestCode) {
        Intent intent = new Intent(activity, ContactSelectActivity.class);

        Bundle bundle = new Bundle();
        bundle.putBoolean("ring", isRing);

        intent.putExtra("bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Fragment fragment, boolean isRing, int requestCode) {
        // Started from the fragment, so the result comes back to that fragment's onActivityResult.
        Intent intent = new Intent(fragment.getActivity(), ContactSelectActivity.class);

        Bundle bundle = new Bundle();
        bundle.putBoolean("ring", isRing);

        intent.putExtra("bundle", bundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarMode(this, false);
        // initViews must come first because initData calls setData on the adapter that initViews
        // creates.
        initViews();
        initIntentData();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a loading dialog that may still be showing if the activity finishes before
        // ThemeRepository.apply answers.
        hideLoadingDialog();
    }

    private void initIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle == null) {
            return;
        }

        // theme keeps its earlier value, null by default, when the bundle has no "theme" entry.
        if (bundle.getParcelable("theme") != null) {
            theme = bundle.getParcelable("theme");
        }

        isRing = bundle.getBoolean("ring");
    }

    private void initData() {
        contacts = CallActions.getContacts(this);
        contactAdapter.setData(contacts);
        mIndexBar.setDataSource(contacts);
        mRcyContact.addItemDecoration(new ContactItemDecoration(this, contacts));
    }

    private void initActionBar() {
        mActionBar.setTitle("选择联系人");
        mActionBar.setBackButtonOnClickListener(this);
    }

    private void initViews() {
        initActionBar();
        mBtnSure.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRcyContact.setLayoutManager(linearLayoutManager);
        contactAdapter = ContactAdapter.newInstance(contacts, 0, this);
        mRcyContact.setAdapter(contactAdapter);

        mIndexBar.setLayoutManager(linearLayoutManager);
        mIndexBar.setToastView(mIndexBarToast);

        contactAdapter.setOnItemClickListener(new ContactAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactInfo contactInfo) {
                // Removal runs only for contacts already in the list, so unticking one that was
                // never added changes nothing.
                if (contactInfo.isSelect()) {
                    selectedContacts.add(contactInfo);
                    EventTracker.track("选择联系人页", "选中联系人", "");
                } else {
                    if(selectedContacts.contains(contactInfo)) {
                        selectedContacts.remove(contactInfo);
                    }
                }

                // For example, three ticked contacts show "确认选择 3" with the button enabled; zero
                // shows the bare label and disables it.
                if(selectedContacts.isEmpty()) {
                    mBtnSure.setText("确认选择");
                    mBtnSure.setEnabled(false);
                } else {
                    mBtnSure.setText("确认选择 " + selectedContacts.size());
                    mBtnSure.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                EventTracker.track("选择联系人页", "确认选择", selectedContacts.size() + "");
                submit();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // The dialog is hidden in the apply callback, or in onDestroy if the activity goes away
        // first.
        showLoadingDialog();

        if (theme != null) {
            // The boolean result is sent as the string "true" or "false" in a message with what
            // set to 16, and the activity finishes after posting it.
            ThemeRepository.apply(ContactSelectActivity.this, theme, isRing, selectedContacts, result -> {
                hideLoadingDialog();

                EventMessage<String> msg = new ActionEventMessage();
                msg.setWhat(16);
                msg.setData(result ? "true" : "false");
                EventBus.getDefault().post(msg);
                finish();
            });
        } else {
            // Result path: the caller reads the "ring" flag and the "contacts" parcelable list
            // from this intent.
            Intent intent = new Intent();
            intent.putExtra("ring", isRing);
            intent.putParcelableArrayListExtra("contacts", selectedContacts);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
