/*
 * Holds one contact row for the contact picker: its name, its number and its index letter, plus a
 * mutable selection flag. As a Parcelable it can be handed to another component with its selection
 * kept, because select is written too.
 */
package com.obraren.callshow.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A phone contact, the index letter it is listed under, and whether the user picked it.
 */
public class ContactInfo implements Parcelable {
    private String name;
    private String phoneNum;
    private String letter;
    /**
     * Starts false for contacts built with the public constructor, and only setSelect changes it
     * afterwards.
     */
    private boolean select;

    public ContactInfo(String name, String phoneNum, String letter) {
        this.name = name;
        this.phoneNum = phoneNum;
        this.letter = letter;
    }

    /**
     * Must read name, phoneNum, letter, then the select byte, matching writeToParcel's order.
     */
    protected ContactInfo(Parcel in) {
        name = in.readString();
        phoneNum = in.readString();
        letter = in.readString();
        select = in.readByte() != 0;
    }

    public String getName() {
        return name;
    }

    public String getLetter() {
        return letter;
    }

    public void setSelect(boolean select) {
        this.select = select;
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
        dest.writeString(letter);
        // The boolean goes over as one byte, 1 or 0. The Parcel constructor treats any non-zero
        // byte as true.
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
