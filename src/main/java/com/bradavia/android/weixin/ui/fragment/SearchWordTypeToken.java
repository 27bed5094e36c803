/*
 * TypeToken subclass capturing SearchWordResEntity for Gson parsing, kept with the search-more
 * fragment as its owner.
 */
package com.bradavia.android.weixin.ui.fragment;

import com.bradavia.android.weixin.entity.resp.SearchWordResEntity;

class SearchWordTypeToken
        extends com.google.gson.reflect.TypeToken<SearchWordResEntity>
{
    final FindMicroNoSearchMoreFragment owner;

    SearchWordTypeToken(FindMicroNoSearchMoreFragment fragment)
    {
        super();
        owner = fragment;
    }
}
