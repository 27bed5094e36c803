/*
 * TypeToken subclass capturing RespondEntity for Gson parsing, bound to a goods detail fragment as
 * its owner.
 */
package com.bradavia.android.weixin.ui.fragment;

import com.bradavia.android.weixin.entity.base.RespondEntity;

class GoodsDetailActionTypeToken extends com.google.gson.reflect.TypeToken<RespondEntity>
{
    final GoodsDetailFragment owner;

    GoodsDetailActionTypeToken(GoodsDetailFragment fragment)
    {
        super();
        owner = fragment;
    }
}
