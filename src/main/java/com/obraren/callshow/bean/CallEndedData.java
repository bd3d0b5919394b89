/*
 * Carries a finished call's number and length in milliseconds between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor mirror each other field for field, and
 * CREATOR is what the system calls to rebuild the object.
 */
package com.obraren.callshow.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** What the call-ended page shows: the other side's number and how long the call lasted (ms). */
public class CallEndedData implements Parcelable {
    private final String phoneNumber;
    private final long callTime;

    public CallEndedData(String phoneNumber, long callTime) {
        this.phoneNumber = phoneNumber;
        this.callTime = callTime;
    }

    /**
     * Reads in exactly the order writeToParcel writes, string then long. Reordering either side
     * would corrupt both values.
     */
    protected CallEndedData(Parcel in) {
        phoneNumber = in.readString();
        callTime = in.readLong();
    }

    public static final Creator<CallEndedData> CREATOR = new Creator<CallEndedData>() {
        @Override
        public CallEndedData createFromParcel(Parcel in) {
            return new CallEndedData(in);
        }

        @Override
        public CallEndedData[] newArray(int size) {
            return new CallEndedData[size];
        }
    };

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public long getCallTime() {
        return callTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phoneNumber);
        dest.writeLong(callTime);
    }
}
