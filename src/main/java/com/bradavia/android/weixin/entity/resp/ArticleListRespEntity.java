/*
 * Holds one page of search results as article-and-account pairs.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：文章列表(搜索结果的一页)
 */
public class ArticleListRespEntity {
    /**
     * Starts empty, so a page whose list key is missing can be iterated without a null check.
     */
    @SerializedName("list")
    List<ArticleItemContaierRespEntity> list = new ArrayList<ArticleItemContaierRespEntity>();

    public List<ArticleItemContaierRespEntity> getList() {
        return list;
    }
}
