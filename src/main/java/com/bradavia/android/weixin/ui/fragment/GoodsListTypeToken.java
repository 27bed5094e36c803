/*
 * TypeToken subclass that keeps List<GoodsItemRespEntity> at runtime so Gson can parse goods
 * search results; it is owned by the search fragment.
 */
package com.bradavia.android.weixin.ui.fragment;

import com.bradavia.android.weixin.entity.resp.GoodsItemRespEntity;

import java.util.List;

class GoodsListTypeToken
        extends com.google.gson.reflect.TypeToken<List<GoodsItemRespEntity>>
{
    final FindMicroNoSearchFragment owner;

    GoodsListTypeToken(FindMicroNoSearchFragment fragment)
    {
        super();
        owner = fragment;
    }
}
