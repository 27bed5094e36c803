package com.bradavia.android.weixin.article;

import com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity;
import com.google.gson.reflect.TypeToken;

/**
 * @see Json解析用: type 4 (纯文字文章)
 */
class ArticleType4Token extends TypeToken<TopArticleItemContainerRespEntity>
{
}
