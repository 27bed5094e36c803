/*
 * Carries share parameters (an id, title, type, icon bitmap and view code), with Gson key names
 * and Parcelable support. writeToParcel writes id, title, type, icon and viewCode in that order.
 * ShareEntityCreator must read them in the same order and with the same types, so a change on one
 * side needs the same change on the other.
 */
package com.bradavia.android.weixin.entity.base;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：分享参数
 */
public class ShareEntity implements Parcelable {
    /**
     * id and type stay 0 unless they are set.
     */
    @SerializedName("id")
    int id;

    @SerializedName("title")
    String title = "";

    @SerializedName("type")
    int type;

    @SerializedName("icon")
    Bitmap icon;

    @SerializedName("viewCode")
    String viewCode = "";

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getViewCode() {
        return viewCode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setViewCode(String viewCode) {
        this.viewCode = viewCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(type);
        // writeValue writes a type tag ahead of the bitmap, so a null icon is allowed; the
        // matching read must use readValue, not a typed read.
        dest.writeValue(icon);
        dest.writeString(viewCode);
    }

    public static final Creator<ShareEntity> CREATOR = new ShareEntityCreator();

    /**
     * Like SubmitEntityBuilder, it fills one instance and build hands back that same object.
     */
    public static class ShareEntityBuilder {
        private ShareEntity entity = new ShareEntity();

        public ShareEntityBuilder withId(int id) {
            entity.id = id;
            return this;
        }

        public ShareEntityBuilder withTitle(String title) {
            entity.title = title;
            return this;
        }

        public ShareEntityBuilder withType(int type) {
            entity.type = type;
            return this;
        }

        public ShareEntityBuilder withIcon(Bitmap icon) {
            entity.icon = icon;
            return this;
        }

        public ShareEntityBuilder withViewCode(String viewCode) {
            entity.viewCode = viewCode;
            return this;
        }

        public ShareEntity build() {
            return entity;
        }
    }
}
