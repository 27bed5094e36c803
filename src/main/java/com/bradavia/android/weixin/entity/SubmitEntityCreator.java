/*
 * Rebuilds SubmitEntity objects from a Parcel for the CREATOR field, reading title, url and reason
 * in the order writeToParcel wrote them and putting them together with the builder; newArray only
 * allocates a typed array.
 */
package com.bradavia.android.weixin.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class SubmitEntityCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.readSubmitEntity(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return this.createSubmitEntityArray(i);
    }

    public SubmitEntity[] createSubmitEntityArray(int capacity) {
        return new SubmitEntity[capacity];
    }

    public SubmitEntity readSubmitEntity(Parcel parcel) {

        String title = parcel.readString();
        String url = parcel.readString();
        String reason = parcel.readString();

        return new SubmitEntity.SubmitEntityBuilder()
                .withTitle(title).withUrl(url).withReason(reason).build();
    }
}
