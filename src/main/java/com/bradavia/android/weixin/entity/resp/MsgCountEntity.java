package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Id;

/**
 * 未读消息统计实体
 */
public class MsgCountEntity implements Parcelable
{
    @Id
    @SerializedName("id")
    int id;
    @SerializedName("msgSystemCount")
    int msgSystemCount;
    @SerializedName("msgCommentCount")
    int msgCommentCount;
    @SerializedName("msgUpCount")
    int msgUpCount;

    public MsgCountEntity()
    {
    }

    public int getAllMsgCount()
    {
        return msgCommentCount + msgSystemCount + msgUpCount;
    }

    public int getId()
    {
        return id;
    }

    public int getMsgSystemCount()
    {
        return msgSystemCount;
    }

    public int getMsgCommentCount()
    {
        return msgCommentCount;
    }

    public int getMsgUpCount()
    {
        return msgUpCount;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setMsgSystemCount(int msgSystemCount)
    {
        this.msgSystemCount = msgSystemCount;
    }

    public void setMsgCommentCount(int msgCommentCount)
    {
        this.msgCommentCount = msgCommentCount;
    }

    public void setMsgUpCount(int msgUpCount)
    {
        this.msgUpCount = msgUpCount;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeInt(id);
        parcel.writeInt(msgSystemCount);
        parcel.writeInt(msgCommentCount);
        parcel.writeInt(msgUpCount);
    }

    public static final Parcelable.Creator<MsgCountEntity> CREATOR = new Parcelable.Creator<MsgCountEntity>()
    {
        public MsgCountEntity[] newArray(int size)
        {
            return new MsgCountEntity[size];
        }

        public MsgCountEntity createFromParcel(Parcel parcel)
        {
            int id = parcel.readInt();
            int msgSystemCount = parcel.readInt();
            int msgCommentCount = parcel.readInt();
            int msgUpCount = parcel.readInt();
            return new Builder().setId(id).setMsgSystemCount(msgSystemCount)
                    .setMsgCommentCount(msgCommentCount)
                    .setMsgUpCount(msgUpCount).getMsgCountEntity();
        }
    };

    /**
     * 构造器
     */
    public static class Builder
    {
        private MsgCountEntity msgCountEntity;

        public Builder()
        {
            msgCountEntity = new MsgCountEntity();
        }

        public Builder setId(int id)
        {
            msgCountEntity.id = id;
            return this;
        }

        public Builder setMsgSystemCount(int msgSystemCount)
        {
            msgCountEntity.msgSystemCount = msgSystemCount;
            return this;
        }

        public Builder setMsgCommentCount(int msgCommentCount)
        {
            msgCountEntity.msgCommentCount = msgCommentCount;
            return this;
        }

        public Builder setMsgUpCount(int msgUpCount)
        {
            msgCountEntity.msgUpCount = msgUpCount;
            return this;
        }

        public MsgCountEntity getMsgCountEntity()
        {
            return msgCountEntity;
        }
    }
}
