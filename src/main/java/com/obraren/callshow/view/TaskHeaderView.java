/*
 * Fills the task centre's header from a user's info. A signed-in user gets their nickname and
 * avatar; otherwise the not-signed-in string is shown.
 */
package com.obraren.callshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.callshow.R;
import com.obraren.callshow.bean.UserData;

import unnamed.AvatarLoader;

/** The task centre's head: the user's avatar and name, or 未登录 when nobody is signed in. */
public class TaskHeaderView extends LinearLayout {
    private final ImageView mAvatar;
    private final TextView mName;

    public TaskHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_task_header, this, true);
        mAvatar = findViewById(R.id.iv_task_header_avatar);
        mName = findViewById(R.id.tv_task_header_name);
    }

    public void setUserInfo(UserData.UserInfo userInfo) {
        // A null user and a user whose isLogin is false are treated the same way.
        boolean login = userInfo != null && userInfo.isLogin();
        mName.setText(login ? userInfo.getNickname() : getContext().getString(R.string.task_not_login));
        // When nobody is signed in, the avatar view is left as it is, so it keeps whatever image
        // it last showed.
        if (login) {
            AvatarLoader.load(mAvatar, userInfo.getHeadImg(), getContext());
        }
    }
}
