package com.bradavia.android.weixin.recevier;

import com.bradavia.android.weixin.entity.resp.TopicInfoRespEntity;
import com.google.gson.reflect.TypeToken;

/**
 * 
 * 专题内容类型
 * 
 */
class TopicInfoTypeToken extends TypeToken<TopicInfoRespEntity>
{
    final MiPushReceiver receiver;

    TopicInfoTypeToken(MiPushReceiver miPushReceiver)
    {
        super();
        this.receiver = miPushReceiver;
    }
}
