/*
 * TypeToken subclass capturing RespondEntity for Gson parsing, with the search-more fragment held
 * as its owner.
 */
package com.bradavia.android.weixin.ui.fragment;

import com.bradavia.android.weixin.entity.base.RespondEntity;

class MoreRespondTypeToken
        extends com.google.gson.reflect.TypeToken<RespondEntity>
{
    final FindMicroNoSearchMoreFragment owner;

    MoreRespondTypeToken(FindMicroNoSearchMoreFragment fragment)
    {
        super();
        owner = fragment;
    }
}
