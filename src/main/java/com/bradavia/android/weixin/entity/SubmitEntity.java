/*
 * Holds a submitted title, URL and reason, mapped to JSON keys through Gson's SerializedName and
 * parcelable so it can go into a Bundle or Intent. writeToParcel writes the three strings in the
 * order title, url, reason. SubmitEntityCreator reads them back in that same order through
 * SubmitEntityBuilder, so the two must change together.
 */
package com.bradavia.android.weixin.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：提交数据
 */
public class SubmitEntity implements Parcelable {
    /**
     * The fields start non-null on a new instance, but the setters and the parcel read can still
     * store null.
     */
    @SerializedName("title")
    String title = "";

    @SerializedName("url")
    String url = "";

    @SerializedName("reason")
    String reason = "";
    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getReason() {
        return reason;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(reason);
    }

    /**
     * Parcelable needs this public static CREATOR field; rebuilding is handed to
     * SubmitEntityCreator.
     */
    public static final Creator<SubmitEntity> CREATOR = new SubmitEntityCreator();

    /**
     * The builder fills a single instance, and build returns that same object, so with-calls made
     * after build still change the entity already returned.
     */
    public static class SubmitEntityBuilder {
        private SubmitEntity entity = new SubmitEntity();

        public SubmitEntityBuilder withTitle(String title) {
            entity.title = title;
            return this;
        }

        public SubmitEntityBuilder withUrl(String url) {
            entity.url = url;
            return this;
        }

        public SubmitEntityBuilder withReason(String reason) {
            entity.reason = reason;
            return this;
        }

        public SubmitEntity build() {
            return entity;
        }
    }
}
