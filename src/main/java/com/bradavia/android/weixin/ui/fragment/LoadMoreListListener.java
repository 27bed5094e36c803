/*
 * List load-more callback: bumps the page index before searching articles with the unchanged
 * keyword, so results continue at the next page, for example page 2 to 3.
 */
package com.bradavia.android.weixin.ui.fragment;

import com.bradavia.android.weixin.widget.LoadMoreListView;

class LoadMoreListListener
        implements LoadMoreListView.OnLoadMoreListener
{
    final FindMicroNoSearchMoreFragment owner;

    LoadMoreListListener(FindMicroNoSearchMoreFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void onLoadMore()
    {
        owner.pageIndex = owner.pageIndex + 1;
        owner.searchArticles(owner.keyword);
    }
}
