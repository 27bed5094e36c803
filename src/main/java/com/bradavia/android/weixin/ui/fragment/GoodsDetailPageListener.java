/*
 * On each page selection, sets the fragment's pager scroller speed to 200 and moves the page
 * indicator to the new position; the scroll callbacks are ignored.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.support.v4.view.ViewPager;

import com.tandy.android.fw2.utils.CheckUtils;

class GoodsDetailPageListener implements ViewPager.OnPageChangeListener
{
    final GoodsDetailFragment owner;

    GoodsDetailPageListener(GoodsDetailFragment fragment)
    {
        owner = fragment;
    }

    public void onPageScrollStateChanged(int state)
    {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    public void onPageSelected(int position)
    {
        if (CheckUtils.isNotNull(owner.goodsPager))
        {
            owner.goodsPager.setScrollerSpeed(200);
        }
        // With a page count of 0 the indicator is left alone, so an empty pager never updates it.
        if (owner.pageCount > 0)
        {
            owner.updateIndicator(position);
        }
    }
}
