/*
 * TypeToken subclass capturing RespondEntity for Gson parsing, keeping the category list fragment
 * as its owner.
 */
package com.bradavia.android.weixin.ui.fragment;

import com.bradavia.android.weixin.entity.base.RespondEntity;

class GoodsCategoryRespondTypeToken extends com.google.gson.reflect.TypeToken<RespondEntity>
{
    final GoodsCategoryListFragment owner;

    GoodsCategoryRespondTypeToken(GoodsCategoryListFragment fragment)
    {
        super();
        owner = fragment;
    }
}
