/*
 * Row of the home list that shows the date heading before one day's articles. It is built locally
 * through setters and not parsed.
 */
package com.bradavia.android.weixin.entity.resp;

import com.bradavia.android.weixin.impl.ArticleListItemImpl;

/**
 * 描述：首页时间标签(type 100), put before the articles of one recommend day
 */
public class TopTimeTagEntity implements ArticleListItemImpl {
    /**
     * Stays 0 until setType is called, so the creator must set it for the list to treat the row as
     * a tag.
     */
    int type;

    String publishdate = "";

    public String getPublishdate() {
        return publishdate;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
    }

    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public int getFilterID() {
        // A tag is not an article, so both ids are 0 and never match a real article id.
        return 0;
    }

    @Override
    public int getArticleID() {
        return 0;
    }
}
