package com.bradavia.android.weixin.impl;

/**
 * 描述：首页列表项: articles (types 1 to 4) and the time tags put between them (type 100)
 */
public interface ArticleListItemImpl {
    /** 1 头条, 2 to 4 the other article rows, 100 a time tag. */
    int getItemType();

    /** The ID compared by ArticleUtils.excludeFilteredItems. */
    int getFilterID();

    /** The article's ID, 0 for a time tag. */
    int getArticleID();
}
