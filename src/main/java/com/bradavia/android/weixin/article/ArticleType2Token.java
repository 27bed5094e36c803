package com.bradavia.android.weixin.article;

import com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity;
import com.google.gson.reflect.TypeToken;

/**
 * @see Json解析用: type 2 (多图文章)
 */
class ArticleType2Token extends TypeToken<TopArticleItemContainerRespEntity>
{
}
