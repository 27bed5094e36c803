/*
 * Click handler that removes a given overlay view from its parent, so a tap dismisses a
 * full-screen guide layer.
 */
package com.bradavia.android.weixin.article;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

final class DismissOnClickListener implements View.OnClickListener
{
    final ViewGroup        parent;
    final RelativeLayout   overlay;

    DismissOnClickListener(ViewGroup decorView, RelativeLayout v)
    {
        parent = decorView;
        overlay = v;
    }

    @Override
    public void onClick(View v)
    {
        parent.removeView(overlay);
    }
}
