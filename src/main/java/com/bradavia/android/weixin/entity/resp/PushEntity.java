/*
 * Parsed push payload that decides who shows a message and how. The version bounds, product id and
 * channel rule are read separately through getters, and the url names the page to open.
 */
package com.bradavia.android.weixin.entity.resp;

/**
 * 推送消息内容: version range, product id, channel rule ("0#,a,b," leaves the listed channels out,
 * "1#,a,b," is for them only), notify (0 shows a notification) and the page url
 */
public class PushEntity
{
    /**
     * minpv and maxpv are ints, so both are 0 when absent.
     */
    int minpv;

    int maxpv;

    String pid = "";

    /**
     * For example, with "0#,a,b," channels a and b are left out; with "1#,a,b," only a and b get
     * the message.
     */
    String channel = "";

    /**
     * 0 is also the value when the key is missing.
     */
    int notify;

    String url = "";

    String title = "";

    String description = "";

    public int getMinpv()
    {
        return minpv;
    }

    public int getMaxpv()
    {
        return maxpv;
    }

    public String getPid()
    {
        return pid;
    }

    public String getChannel()
    {
        return channel;
    }

    public int getNotify()
    {
        return notify;
    }

    public String getUrl()
    {
        return url;
    }

    public String getTitle()
    {
        return title;
    }

    public String getDescription()
    {
        return description;
    }
}
