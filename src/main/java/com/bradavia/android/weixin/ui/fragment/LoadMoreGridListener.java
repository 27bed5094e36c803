/*
 * Grid load-more callback: bumps the page index, then searches goods with the same keyword, so the
 * search asks for the next page, for example page 0 to 1.
 */
package com.bradavia.android.weixin.ui.fragment;

import com.bradavia.android.weixin.widget.LoadMoreGridView;

class LoadMoreGridListener
        implements LoadMoreGridView.OnLoadMoreListener
{
    final FindMicroNoSearchMoreFragment owner;

    LoadMoreGridListener(FindMicroNoSearchMoreFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void onLoadMore()
    {
        owner.pageIndex = owner.pageIndex + 1;
        owner.searchGoods(owner.keyword);
    }
}
