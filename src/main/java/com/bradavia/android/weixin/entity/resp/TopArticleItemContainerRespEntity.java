/*
 * Row of the home list that wraps one article with its account. It gives the list the row type and
 * uses the article's id both for filtering and as the article id.
 */
package com.bradavia.android.weixin.entity.resp;

import com.bradavia.android.weixin.impl.ArticleListItemImpl;
import com.google.gson.annotations.SerializedName;

/**
 * 描述：首页文章项: the row type and the article with its account
 */
public class TopArticleItemContainerRespEntity implements ArticleListItemImpl {
    @SerializedName("type")
    int type;

    @SerializedName("article")
    ArticleItemContaierRespEntity article;

    public ArticleItemContaierRespEntity getArticle() {
        return article;
    }

    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public int getFilterID() {
        // The filter id is the article id, so filtering removes repeats of the same article.
        return getArticleID();
    }

    @Override
    public int getArticleID() {
        // Needs both article and its articleinfo to be present; a row missing either fails here.
        return article.getArticleinfo().getId();
    }
}
