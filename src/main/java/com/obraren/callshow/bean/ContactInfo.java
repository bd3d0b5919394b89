package com.obraren.callshow.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A phone contact, and whether the user picked it.
 */
public class ContactInfo implements Parcelable {
    private String name;
    private String phoneNum;
    private boolean select;

    protected ContactInfo(Parcel in) {
        name = in.readString();
        phoneNum = in.readString();
        select = in.readByte() != 0;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public boolean isSelect() {
        return select;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phoneNum);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContactInfo> CREATOR = new Creator<ContactInfo>() {
        @Override
        public ContactInfo createFromParcel(Parcel in) {
            return new ContactInfo(in);
        }

        @Override
        public ContactInfo[] newArray(int size) {
            return new ContactInfo[size];
        }
    };
}
