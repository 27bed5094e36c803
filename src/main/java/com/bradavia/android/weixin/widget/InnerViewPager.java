/*
 * Puts its own Scroller into ViewPager's private mScroller field by reflection, so page changes
 * run for a set time on a decelerating curve.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.bradavia.android.weixin.log.ErrorLogger;

import java.lang.reflect.Field;

/**
 * A pager for a page inside a scroll view (the goods pictures), whose page change speed can be
 * set.
 */
public class InnerViewPager extends ViewPager
{
    public InnerViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Every page change after this call takes the given milliseconds.
     */
    public void setScrollerSpeed(final int duration)
    {
        try
        {
            // The field is looked up on ViewPager.class, where it is declared, because
            // getDeclaredField does not search superclasses. If the name is absent, the exception
            // is logged and the default speed stays.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new Scroller(getContext(), new DecelerateInterpolator())
            {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored)
                {
                    // The duration that ViewPager asks for is dropped, and every scroll uses the
                    // one given here.
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        }
        catch (Exception e)
        {
            ErrorLogger.log(e.toString());
        }
    }
}
