/*
 * The response model for the account request: inside the BaseModel envelope, data is a UserInfo
 * with login state, nickname and avatar image. UserInfo is Parcelable, so it can be passed between
 * components after it has been parsed.
 */
package com.obraren.callshow.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.obraren.callshow.base.base.BaseModel;

/**
 * The user's account info.
 */
public class UserData extends BaseModel {
    /**
     * Null when the response carries no data, so callers must check it before reading login or
     * nickname.
     */
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public static class UserInfo implements Parcelable {
        private boolean login;
        private String nickname;
        private String headImg;

        /**
         * The only constructor, and it is protected, so UserInfo objects come only from
         * deserialising the response or from CREATOR.
         */
        protected UserInfo(Parcel in) {
            login = in.readByte() != 0;
            nickname = in.readString();
            headImg = in.readString();
        }

        public boolean isLogin() {
            return login;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadImg() {
            return headImg;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes login as a 1 or 0 byte, then nickname, then headImg. The Parcel constructor
            // reads them in this same order and treats any non-zero byte as logged in.
            dest.writeByte((byte) (login ? 1 : 0));
            dest.writeString(nickname);
            dest.writeString(headImg);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
            @Override
            public UserInfo createFromParcel(Parcel in) {
                return new UserInfo(in);
            }

            @Override
            public UserInfo[] newArray(int size) {
                return new UserInfo[size];
            }
        };
    }
}
