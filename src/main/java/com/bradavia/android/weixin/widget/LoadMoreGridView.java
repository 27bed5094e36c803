/*
 * The grid is its own scroll listener. onScroll checks the flags and the last visible position,
 * and stopLoadMore, which the owner calls after each answer, opens the way for the next request.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * A grid that asks its listener for the next page once the last item comes into sight. One page
 * is asked for at a time: the next request waits for stopLoadMore, and none is made while loading
 * more is disabled (no pages left).
 */
public class LoadMoreGridView extends GridView implements AbsListView.OnScrollListener
{
    public interface OnLoadMoreListener
    {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;

    private boolean pullLoadEnable = true;

    private boolean loading = false;

    public LoadMoreGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Any later setOnScrollListener call replaces this one, and paging then stops.
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener)
    {
        onLoadMoreListener = listener;
    }

    public void setPullLoadEnable(boolean enable)
    {
        pullLoadEnable = enable;
    }

    /** The page asked for has come (or failed); the next one may be asked for. */
    public void stopLoadMore()
    {
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // totalItemCount > 0 keeps an empty grid from asking. Example: 12 visible items from
        // position 6 of 18 reach 18, so it asks.
        if (pullLoadEnable && !loading && onLoadMoreListener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount)
        {
            // loading is set before the listener runs, so scroll calls during the load do not ask
            // again.
            loading = true;
            onLoadMoreListener.onLoadMore();
        }
    }
}
