package com.bradavia.android.weixin.article;

import com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity;
import com.google.gson.reflect.TypeToken;

/**
 * @see Json解析用: type 3 (大图文章)
 */
class ArticleType3Token extends TypeToken<TopArticleItemContainerRespEntity>
{
}
