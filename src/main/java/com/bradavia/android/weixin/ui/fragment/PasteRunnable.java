/*
 * Posts a PasteCleanRunnable for this runnable onto the UI thread of the activity reached through
 * owner.owner. It does nothing when that activity is null.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.app.Activity;

import com.tandy.android.fw2.utils.CheckUtils;

/**
 * Runs off the UI thread once paste was chosen; it hands the clean-up to the UI thread, where it
 * runs after the paste has put its text in the field.
 */
class PasteRunnable
        implements Runnable
{
    final GoodsSubmitPasteListener owner;

    PasteRunnable(GoodsSubmitPasteListener goodsSubmitPasteListener)
    {
        owner = goodsSubmitPasteListener;
    }

    public void run()
    {
        Activity activity = owner.owner.getActivity();
        if (CheckUtils.isNotNull(activity))
        {
            activity.runOnUiThread(new PasteCleanRunnable(this));
        }
    }
}
