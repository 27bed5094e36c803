package com.bradavia.android.weixin.widget;

import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Set-up shared by pages that show loaded content inside a scroll view.
 */
public class ViewHelper
{
    /**
     * Keeps the page at its top while content arrives: no view under parent takes the focus, so a
     * web view that finishes loading does not pull the scroll view down to itself.
     */
    public static void setup(ViewParent parent)
    {
        ((ViewGroup) parent).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }
}
