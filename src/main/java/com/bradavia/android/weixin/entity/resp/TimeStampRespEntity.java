package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 
 * 请求对应的时间戳与加密串的实体
 * 
 */
public class TimeStampRespEntity implements Parcelable
{
    @SerializedName("timestamp")
    String timestamp = "";

    @SerializedName("tamp")
    String stamp = "";

    public TimeStampRespEntity()
    {

    }

    public String getTimestamp()
    {
        return timestamp;
    }

    public String getStamp()
    {
        return stamp;
    }

    public void setTimestamp(String timestamp)
    {
        this.timestamp = timestamp;
    }

    public void setStamp(String stamp)
    {
        this.stamp = stamp;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(timestamp);
        dest.writeString(stamp);
    }

    /**
     * 构造器
     */
    public static class Builder
    {
        private TimeStampRespEntity timeStampRespEntity;

        public Builder()
        {
            timeStampRespEntity = new TimeStampRespEntity();
        }

        public Builder setTimestamp(String timestamp)
        {
            timeStampRespEntity.setTimestamp(timestamp);
            return this;
        }

        public Builder setStamp(String stamp)
        {
            timeStampRespEntity.setStamp(stamp);
            return this;
        }

        public TimeStampRespEntity getTimeStampRespEntity()
        {
            return timeStampRespEntity;
        }
    }

    public static final Parcelable.Creator<TimeStampRespEntity> CREATOR = new Parcelable.Creator<TimeStampRespEntity>()
    {
        public TimeStampRespEntity[] newArray(int size)
        {
            return new TimeStampRespEntity[size];
        }

        public TimeStampRespEntity createFromParcel(Parcel parcel)
        {

            String timestamp = parcel.readString();
            String stamp = parcel.readString();

            return new Builder().setTimestamp(timestamp).setStamp(stamp)
                    .getTimeStampRespEntity();
        }
    };

}
