/*
 * Call-show theme with identity by id: equals and hashCode use only id, so list lookups, contains
 * and sets treat copies with the same id as one theme. It is parcelled as a single JSON string
 * written by Gson and read back by CREATOR, so every field Gson serialises crosses the Parcel, and
 * the write and read must stay matched as one string.
 */
package com.obraren.callshow.base.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Objects;

/**
 * A call-show theme: a server theme (video and cover links), an audio item, or a custom theme
 * made from a local video. Two themes are the same theme when their ids match. It travels in a
 * Parcel as its JSON.
 */
public class ThemeData implements Parcelable {
    /**
     * Rebuilds the theme from the one string writeToParcel wrote.
     */
    public static final Creator<ThemeData> CREATOR = new Creator<ThemeData>() {
        @Override
        public ThemeData createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), ThemeData.class);
        }

        @Override
        public ThemeData[] newArray(int size) {
            return new ThemeData[size];
        }
    };

    /**
     * The only field used by equals and hashCode. Two themes with null ids count as equal.
     */
    private String id;
    private String title;
    private int type;
    private String videoUrl;
    private String coverUrl;
    /**
     * Text as supplied and shown as given.
     */
    private String likeCount;
    private String shareUrl;
    /** The local file: a custom theme's or downloaded video, or an audio item's sound. */
    private String path;
    /** Set on a theme kept for one contact. */
    private String phoneNumber;
    private boolean liked;
    private boolean selected;
    private boolean currentTheme;
    private boolean custom;
    private boolean callshow;
    private boolean editable;
    private boolean videoSound;
    private boolean defaultSound;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Null or empty path gives false; any text gives true.
     */
    public boolean isLocal() {
        return !TextUtils.isEmpty(path);
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCurrentTheme() {
        return currentTheme;
    }

    public void setCurrentTheme(boolean currentTheme) {
        this.currentTheme = currentTheme;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public void setCallshow(boolean callshow) {
        this.callshow = callshow;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setVideoSound(boolean videoSound) {
        this.videoSound = videoSound;
    }

    public boolean isDefaultSound() {
        return defaultSound;
    }

    public void setDefaultSound(boolean defaultSound) {
        this.defaultSound = defaultSound;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Subclasses with the same id also count as equal.
        return o instanceof ThemeData && Objects.equals(id, ((ThemeData) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson reads the fields by reflection, so new fields travel without changes here.
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }
}
