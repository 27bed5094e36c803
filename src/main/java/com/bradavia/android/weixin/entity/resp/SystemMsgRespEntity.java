/*
 * A system message that is both parsed from JSON and stored through the xUtils database layer. The
 * key and the server id are separate fields.
 */
package com.bradavia.android.weixin.entity.resp;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 系统消息: stored in the database under its own key; id is the server's
 */
public class SystemMsgRespEntity
{
    /**
     * The database primary key, apart from the server's id, so stored rows never depend on server
     * numbering.
     */
    @Id
    int key;

    int id;

    String title = "";

    String content = "";

    /**
     * A long, while the container's time stamp is a string; convert one before comparing them.
     */
    long timestamp;

    /** 1: shown */
    int status;

    public int getKey()
    {
        return key;
    }

    public void setKey(int key)
    {
        this.key = key;
    }

    public int getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public String getContent()
    {
        return content;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public int getStatus()
    {
        return status;
    }
}
