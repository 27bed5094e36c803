/*
 * TypeToken subclass keeping List<GoodsCategoryItemRespEntity> at runtime so Gson can parse the
 * category list for the hot goods fragment.
 */
package com.bradavia.android.weixin.ui.fragment;

import com.bradavia.android.weixin.entity.resp.GoodsCategoryItemRespEntity;

import java.util.List;

class HotGoodsListTypeToken extends com.google.gson.reflect.TypeToken<List<GoodsCategoryItemRespEntity>>
{
    final HotGoodsFragment owner;

    HotGoodsListTypeToken(HotGoodsFragment fragment)
    {
        super();
        owner = fragment;
    }
}
