/*
 * A record the detail cache fills through setters. Only the title and publish date have getters,
 * so those two are the only fields read back through this class.
 */
package com.bradavia.android.weixin.entity.resp;

/**
 * 文章详情信息: what the detail cache keeps of an article or a topic (topicid set for a topic)
 */
public class ArticleDetailInfoDataRespEntity
{
    /**
     * The int fields stay 0 unless they are set, so a topicid of 0 means it was never filled.
     */
    int id;

    int topicid;

    int hitcount;

    /**
     * All string fields start empty, so the getters return null only when a setter was given null.
     */
    String title = "";

    String publishdate = "";

    String largepic = "";

    String smallpic = "";

    String piclist = "";

    String wxalias = "";

    public void setId(int id)
    {
        this.id = id;
    }

    public void setTopicid(int topicid)
    {
        this.topicid = topicid;
    }

    public void setHitcount(int hitcount)
    {
        this.hitcount = hitcount;
    }

    public String getTitle()
    {
        return title;
    }

    public String getPublishdate()
    {
        return publishdate;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setPublishdate(String publishdate)
    {
        this.publishdate = publishdate;
    }

    public void setLargepic(String largepic)
    {
        this.largepic = largepic;
    }

    public void setSmallpic(String smallpic)
    {
        this.smallpic = smallpic;
    }

    public void setPiclist(String piclist)
    {
        this.piclist = piclist;
    }

    public void setWxalias(String wxalias)
    {
        this.wxalias = wxalias;
    }
}
