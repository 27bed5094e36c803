package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.bradavia.android.weixin.log.ErrorLogger;

import java.lang.reflect.Field;

/**
 * A pager that sits inside a scroll view: while a finger is on it the scroll view takes no
 * touches, so a sideways swipe turns the page. The page change speed can be set.
 */
public class InnerViewPager extends ViewPager
{
    public InnerViewPager(Context context)
    {
        super(context);
    }

    public InnerViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Every page change after this call takes the given milliseconds.
     */
    public void setScrollerSpeed(final int duration)
    {
        try
        {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new Scroller(getContext(), new DecelerateInterpolator())
            {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored)
                {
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
