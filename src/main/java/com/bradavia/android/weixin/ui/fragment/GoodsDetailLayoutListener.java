/*
 * One-shot layout listener that makes the given view square by setting its height to its measured
 * width, so a view 720 pixels wide becomes 720 by 720.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.view.View;

class GoodsDetailLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{
    final GoodsDetailFragment fragment;
    final View view;

    GoodsDetailLayoutListener(GoodsDetailFragment fragment, View view)
    {
        this.fragment = fragment;
        this.view = view;
    }

    public void onGlobalLayout()
    {
        // The listener is removed first because setLayoutParams asks for another layout pass,
        // which would otherwise call it again.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int width = view.getWidth();
        android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams) view.getLayoutParams();
        layoutparams.width = width;
        layoutparams.height = width;
        view.setLayoutParams(layoutparams);
    }
}
