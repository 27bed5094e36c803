/*
 * Pull-to-refresh restarts paging: the page index goes back to 0 before loading, so the first page
 * is fetched again, for example going from page 3 to 0.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class GoodsCategoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    final GoodsCategoryListFragment owner;

    GoodsCategoryRefreshListener(GoodsCategoryListFragment fragment)
    {
        owner = fragment;
    }

    public void onRefresh()
    {
        owner.pageIndex = 0;
        owner.loadGoods();
    }
}
