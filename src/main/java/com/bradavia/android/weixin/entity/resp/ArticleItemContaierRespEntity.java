/*
 * Pairs one article with the account it comes from, as parsed from one item of a list answer.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：文章及其公众号
 */
public class ArticleItemContaierRespEntity {
    /**
     * Null when the key is missing; TopArticleItemContainerRespEntity.getArticleID needs it to be
     * present.
     */
    @SerializedName("articleinfo")
    ArticleItemRespEntity articleinfo;

    @SerializedName("wxuserinfo")
    MicrnoItemResEntity wxuserinfo;

    public ArticleItemRespEntity getArticleinfo() {
        return articleinfo;
    }

    public MicrnoItemResEntity getWxuserinfo() {
        return wxuserinfo;
    }
}
