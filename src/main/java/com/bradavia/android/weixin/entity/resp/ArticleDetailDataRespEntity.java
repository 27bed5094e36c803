/*
 * Carries the HTML content of a detail page between components as a Parcelable. Only the content
 * field exists, and it is written to and read from the parcel as a single string.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 详情数据: the HTML content of a detail page, handed to ArticleDetailContentFragment
 */
public class ArticleDetailDataRespEntity implements Parcelable
{
    /**
     * Starts empty, so getContent returns null only if null was set or parcelled.
     */
    String content = "";

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    @Override
    public int describeContents()
    {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Any field added later must be written here and read in createFromParcel in the same
        // order.
        dest.writeString(content);
    }

    /**
     * Android locates this field by the name CREATOR when it rebuilds the object from a parcel.
     */
    public static final Parcelable.Creator<ArticleDetailDataRespEntity> CREATOR = new Parcelable.Creator<ArticleDetailDataRespEntity>()
    {
        public ArticleDetailDataRespEntity[] newArray(int size)
        {
            return new ArticleDetailDataRespEntity[size];
        }

        public ArticleDetailDataRespEntity createFromParcel(Parcel parcel)
        {
            ArticleDetailDataRespEntity entity = new ArticleDetailDataRespEntity();
            entity.setContent(parcel.readString());
            return entity;
        }
    };
}
