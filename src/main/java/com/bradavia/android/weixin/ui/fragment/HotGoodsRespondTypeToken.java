/*
 * TypeToken subclass that captures RespondEntity for Gson, holding the hot goods fragment as its
 * owner.
 */
package com.bradavia.android.weixin.ui.fragment;

import com.bradavia.android.weixin.entity.base.RespondEntity;

class HotGoodsRespondTypeToken extends com.google.gson.reflect.TypeToken<RespondEntity>
{
    final HotGoodsFragment owner;

    HotGoodsRespondTypeToken(HotGoodsFragment fragment)
    {
        super();
        owner = fragment;
    }
}
