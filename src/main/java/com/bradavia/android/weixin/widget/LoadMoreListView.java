/*
 * The footer is a TextView inside a FrameLayout, added in the constructor. Its click and the
 * scroll check both go through startLoadMore, which sets loading, shows the loading text and calls
 * the listener. stopLoadMore resets both of these. setPullLoadEnable controls whether
 * startLoadMore acts and whether the footer shows.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;

/**
 * 描述：加载更多列表. Reaching the end of the list, or tapping its footer, asks the listener for more
 * once, until stopLoadMore; setPullLoadEnable(false) stops asking and hides the footer.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener loadMoreListener;

    private TextView footerView;

    private boolean pullLoadEnable = true;

    private boolean loading;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text sits in a frame, so hiding the text shrinks the footer row to nothing.
        FrameLayout footer = new FrameLayout(context);
        footerView = new TextView(context);
        footerView.setText(R.string.label_load_more);
        footerView.setGravity(Gravity.CENTER);
        // 12dp of padding in pixels; at density 2 that is 24.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(footerView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The row is not selectable, so a tap on it reaches only the text's own click listener and
        // never the item click listener. It is added in the constructor, before any adapter is
        // set.
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Hiding uses GONE, so the footer takes no space.
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void hideFooter() {
        // Hides the text only. pullLoadEnable stays as it is, so reaching the end can still ask
        // for more.
        footerView.setVisibility(View.GONE);
    }

    /** The page asked for has come (or failed): the end of the list may ask again. */
    public void stopLoadMore() {
        loading = false;
        footerView.setText(R.string.label_load_more);
    }

    private void startLoadMore() {
        // While a load is running, the loading flag turns a second tap or scroll into nothing.
        if (pullLoadEnable && !loading && loadMoreListener != null) {
            loading = true;
            footerView.setText(R.string.label_loading);
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * totalItemCount includes the footer. Example: 10 articles give 11, and showing 6 rows from
     * position 5 reaches 11 and asks.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only the footer is left when the list is empty: nothing to go on from.
        if (totalItemCount > getFooterViewsCount() && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
    }
}
