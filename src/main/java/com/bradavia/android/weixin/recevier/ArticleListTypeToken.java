package com.bradavia.android.weixin.recevier;

import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 
 * 文章内容类型
 * 
 */
class ArticleListTypeToken extends
        TypeToken<List<ArticleItemContaierRespEntity>>
{
    final MiPushReceiver receiver;

    ArticleListTypeToken(MiPushReceiver miPushReceiver)
    {
        super();
        this.receiver = miPushReceiver;
    }
}
