/*
 * Restores ShareEntity instances for its CREATOR, reading id, title, type, icon and view code in
 * the order writeToParcel wrote them and passing them to ShareEntityBuilder; newArray only
 * allocates a typed array.
 */
package com.bradavia.android.weixin.entity.base;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

final class ShareEntityCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.readShareEntity(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return this.createShareEntityArray(i);
    }

    public ShareEntity[] createShareEntityArray(int capacity) {
        return new ShareEntity[capacity];
    }

    public ShareEntity readShareEntity(Parcel parcel) {
        int id = parcel.readInt();

        String title = parcel.readString();

        int type = parcel.readInt();
        // readValue with Bitmap's class loader matches the writeValue call on the write side; an
        // icon that was null when written comes back as null.
        Bitmap icon = (Bitmap) parcel.readValue(Bitmap.class
                .getClassLoader());
        String viewCode = parcel.readString();

        return new ShareEntity.ShareEntityBuilder()
                .withId(id).withTitle(title).withType(type).withIcon(icon)
                .withViewCode(viewCode).build();
    }
}
