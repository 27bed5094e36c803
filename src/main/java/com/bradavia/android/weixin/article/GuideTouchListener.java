/*
 * Touch handler for the wonder guide overlay: when a gesture ends, it removes the overlay and
 * forwards a click on the anchor to the listener given to showWonderGuide.
 */
package com.bradavia.android.weixin.article;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bradavia.android.weixin.log.ErrorLogger;
import com.tandy.android.fw2.utils.CheckUtils;

class GuideTouchListener implements View.OnTouchListener
{
    final WonderGuideLayoutListener   owner;
    final ViewGroup decorView;
    final RelativeLayout overlay;

    GuideTouchListener(WonderGuideLayoutListener owner, ViewGroup decorView, RelativeLayout overlay)
    {
        this.owner = owner;
        this.decorView = decorView;
        this.overlay = overlay;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        try
        {
            // True on UP or CANCEL, so one touch removes the overlay once.
            if (GuideOverlay.isDismissEvent(owner.anchor, event))
            {
                decorView.removeView(overlay);
                if (CheckUtils.isNotEmpty(owner.clickListener))
                {
                    owner.clickListener.onClick(owner.anchor);
                }
            }
        }
        catch (Exception e)
        {
            ErrorLogger.log(e.toString());
        }
        // Returning false leaves the event unconsumed by this listener; exceptions are logged
        // rather than thrown.
        return false;
    }
}
