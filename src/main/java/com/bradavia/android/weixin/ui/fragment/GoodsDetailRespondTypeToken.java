/*
 * TypeToken subclass capturing RespondEntity for Gson parsing, holding the goods detail fragment
 * as its owner.
 */
package com.bradavia.android.weixin.ui.fragment;

import com.bradavia.android.weixin.entity.base.RespondEntity;

class GoodsDetailRespondTypeToken extends com.google.gson.reflect.TypeToken<RespondEntity>
{
    final GoodsDetailFragment owner;

    GoodsDetailRespondTypeToken(GoodsDetailFragment fragment)
    {
        super();
        owner = fragment;
    }
}
