/*
 * Handles touches on the guide overlay of an IntegrationGuideLayoutListener, reading that owner's
 * anchor and click listener. On a dismissing event it takes the overlay off the decor view, then
 * forwards the click.
 */
package com.bradavia.android.weixin.article;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bradavia.android.weixin.log.ErrorLogger;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * When a gesture ends, removes the integration overlay and then calls the owner's listener with the
 * anchor, as if the anchor was tapped.
 */
class IntegrationGuideTouchListener implements View.OnTouchListener
{
    final IntegrationGuideLayoutListener   owner;
    final ViewGroup decorView;
    final LinearLayout overlay;

    IntegrationGuideTouchListener(IntegrationGuideLayoutListener owner, ViewGroup decorView, LinearLayout overlay)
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
            // GuideOverlay decides which event ends the guide, judged against the anchor.
            if (GuideOverlay.isDismissEvent(owner.anchor, event))
            {
                // Removed before the click is passed on, so the overlay is gone even if the
                // listener throws; the catch below only logs.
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
        // False leaves the event unconsumed, so other touch handling still sees it.
        return false;
    }
}
