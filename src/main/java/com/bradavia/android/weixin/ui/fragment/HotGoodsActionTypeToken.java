/*
 * TypeToken subclass capturing RespondEntity for Gson parsing, owned by the hot goods fragment.
 */
package com.bradavia.android.weixin.ui.fragment;

import com.bradavia.android.weixin.entity.base.RespondEntity;

class HotGoodsActionTypeToken extends com.google.gson.reflect.TypeToken<RespondEntity>
{
    final HotGoodsFragment owner;

    HotGoodsActionTypeToken(HotGoodsFragment fragment)
    {
        super();
        owner = fragment;
    }
}
