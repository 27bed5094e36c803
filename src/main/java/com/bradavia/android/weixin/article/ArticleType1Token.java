package com.bradavia.android.weixin.article;

import com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity;
import com.google.gson.reflect.TypeToken;

/**
 * @see Json解析用: type 1 (头条)
 */
class ArticleType1Token extends TypeToken<TopArticleItemContainerRespEntity>
{
}
