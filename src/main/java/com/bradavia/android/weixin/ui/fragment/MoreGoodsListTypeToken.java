/*
 * TypeToken subclass keeping List<GoodsItemRespEntity> at runtime so Gson can parse goods pages in
 * the search-more fragment.
 */
package com.bradavia.android.weixin.ui.fragment;

import com.bradavia.android.weixin.entity.resp.GoodsItemRespEntity;

import java.util.List;

class MoreGoodsListTypeToken
        extends com.google.gson.reflect.TypeToken<List<GoodsItemRespEntity>>
{
    final FindMicroNoSearchMoreFragment owner;

    MoreGoodsListTypeToken(FindMicroNoSearchMoreFragment fragment)
    {
        super();
        owner = fragment;
    }
}
