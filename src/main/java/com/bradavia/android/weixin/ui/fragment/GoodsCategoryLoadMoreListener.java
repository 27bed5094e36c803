/*
 * Load-more callback for the category grid: advances the fragment's page index by one and loads
 * goods for that page.
 */
package com.bradavia.android.weixin.ui.fragment;

import com.bradavia.android.weixin.widget.LoadMoreGridView;
import com.tandy.android.fw2.utils.CheckUtils;

class GoodsCategoryLoadMoreListener implements LoadMoreGridView.OnLoadMoreListener
{
    final GoodsCategoryListFragment owner;

    GoodsCategoryLoadMoreListener(GoodsCategoryListFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void onLoadMore()
    {
        // With no attached activity the page index stays unchanged, so a later call asks for the
        // same next page again.
        if (!CheckUtils.isNull(owner.getActivity()))
        {
            owner.pageIndex = owner.pageIndex + 1;
            owner.loadGoods();
        }
    }
}
