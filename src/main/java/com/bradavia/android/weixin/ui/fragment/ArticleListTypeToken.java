/*
 * Subclasses Gson's TypeToken so the ArticleListRespEntity type argument is kept at runtime for
 * parsing; it also holds its owning search-more fragment.
 */
package com.bradavia.android.weixin.ui.fragment;

import com.bradavia.android.weixin.entity.resp.ArticleListRespEntity;

class ArticleListTypeToken
        extends com.google.gson.reflect.TypeToken<ArticleListRespEntity>
{
    final FindMicroNoSearchMoreFragment owner;

    ArticleListTypeToken(FindMicroNoSearchMoreFragment fragment)
    {
        super();
        owner = fragment;
    }
}
