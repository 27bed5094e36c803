package com.bradavia.android.weixin.ui.fragment;

import android.support.v4.view.ViewPager;

class HelperPageListener
        implements ViewPager.OnPageChangeListener
{
    final HelperFragment owner;

    HelperPageListener(HelperFragment HelperFragment)
    {
        owner = HelperFragment;
    }

    public void onPageScrollStateChanged(int i)
    {
    }

    public void onPageScrolled(int i, float f, int j)
    {
    }

    /**
     * Every selected page is passed to the indicator, with no page-count check like the one in the
     * goods detail pager.
     */
    public void onPageSelected(int i)
    {
        owner.selectIndicator(i);
    }
}
