/*
 * TypeToken subclass capturing a single GoodsItemRespEntity for Gson parsing, owned by the goods
 * detail fragment.
 */
package com.bradavia.android.weixin.ui.fragment;

import com.bradavia.android.weixin.entity.resp.GoodsItemRespEntity;

class GoodsDetailItemTypeToken extends com.google.gson.reflect.TypeToken<GoodsItemRespEntity>
{
    final GoodsDetailFragment owner;

    GoodsDetailItemTypeToken(GoodsDetailFragment fragment)
    {
        super();
        owner = fragment;
    }
}
