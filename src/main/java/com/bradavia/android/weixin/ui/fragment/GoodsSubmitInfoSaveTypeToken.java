/*
 * TypeToken subclass capturing RespondEntity for Gson parsing, kept with the submit-info fragment
 * as its owner.
 */
package com.bradavia.android.weixin.ui.fragment;

import com.bradavia.android.weixin.entity.base.RespondEntity;

class GoodsSubmitInfoSaveTypeToken extends com.google.gson.reflect.TypeToken<RespondEntity>
{
    final GoodsSubmitInfoFragment owner;

    GoodsSubmitInfoSaveTypeToken(GoodsSubmitInfoFragment fragment)
    {
        super();
        owner = fragment;
    }
}
