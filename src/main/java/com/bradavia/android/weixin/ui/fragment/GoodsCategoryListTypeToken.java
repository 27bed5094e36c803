/*
 * TypeToken subclass that keeps the full List<GoodsItemRespEntity> type at runtime, which erasure
 * would otherwise lose, so Gson can parse a goods list.
 */
package com.bradavia.android.weixin.ui.fragment;

import com.bradavia.android.weixin.entity.resp.GoodsItemRespEntity;

import java.util.List;

class GoodsCategoryListTypeToken extends com.google.gson.reflect.TypeToken<List<GoodsItemRespEntity>>
{
    final GoodsCategoryListFragment owner;

    GoodsCategoryListTypeToken(GoodsCategoryListFragment fragment)
    {
        super();
        owner = fragment;
    }
}
