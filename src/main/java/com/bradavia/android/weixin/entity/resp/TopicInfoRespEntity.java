/*
 * Read-only summary of one topic: id, hit count, title, date and two pictures.
 */
package com.bradavia.android.weixin.entity.resp;

/**
 * 专题摘要
 */
public class TopicInfoRespEntity
{
    int id;

    int hitcount;

    String title = "";

    String publishdate = "";

    /**
     * The key is largerpic here, unlike the largepic used by the article entities.
     */
    String largerpic = "";

    String minpic = "";

    public int getId()
    {
        return id;
    }

    public int getHitcount()
    {
        return hitcount;
    }

    public String getTitle()
    {
        return title;
    }

    public String getPublishdate()
    {
        return publishdate;
    }

    public String getLargerpic()
    {
        return largerpic;
    }

    public String getMinpic()
    {
        return minpic;
    }
}
