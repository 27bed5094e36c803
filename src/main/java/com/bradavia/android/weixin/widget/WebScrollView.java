/*
 * Holds one listener, and each setQuickReturnListener call replaces it. With no listener set, a
 * load report is simply dropped. Reports that arrive before the listener is attached are lost, not
 * queued, so the host must attach it before the page starts loading.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view holding a header above web content that loads later. The web page inside reports
 * the start and end of its loading here, and the scroll view hands them on to its listener.
 */
public class WebScrollView extends ScrollView
{
    public interface QuickReturnListener
    {
        void onLoadStart();

        void onLoadFinish();
    }

    private QuickReturnListener quickReturnListener;

    public WebScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setQuickReturnListener(QuickReturnListener listener)
    {
        quickReturnListener = listener;
    }

    /**
     * Called by the web page inside: its loading started (finished false) or finished.
     */
    public void onWebLoad(boolean finished)
    {
        // With no listener yet, the report is thrown away and is not kept for later.
        if (quickReturnListener != null)
        {
            // The flag alone picks the callback: false means start and true means finish, and
            // nothing in between is reported.
            if (finished)
            {
                quickReturnListener.onLoadFinish();
            }
            else
            {
                quickReturnListener.onLoadStart();
            }
        }
    }
}
