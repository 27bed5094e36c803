/*
 * Gson TypeToken subclass for RespondEntity; the generic argument survives at runtime through the
 * subclass, and the submit-info fragment is held as owner.
 */
package com.bradavia.android.weixin.ui.fragment;

import com.bradavia.android.weixin.entity.base.RespondEntity;

class GoodsSubmitInfoSubmitTypeToken extends com.google.gson.reflect.TypeToken<RespondEntity>
{
    final GoodsSubmitInfoFragment owner;

    GoodsSubmitInfoSubmitTypeToken(GoodsSubmitInfoFragment fragment)
    {
        super();
        owner = fragment;
    }
}
