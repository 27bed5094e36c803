/*
 * Keeps the helper guide's indicator in step with the pager by passing each newly selected
 * position to the fragment's selectIndicator; the drag and scroll callbacks do nothing.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.support.v4.view.ViewPager;

class HelperPageListener
        implements ViewPager.OnPageChangeListener
{
    final HelperFragment owner;

    HelperPageListener(HelperFragment fragment)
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
        owner.selectIndicator(position);
    }
}
