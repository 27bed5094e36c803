/*
 * Puts a single listener between the platform's context-menu dispatch and the EditText's own
 * handling. Each setOnSysListener call replaces the previous listener, and that listener sees
 * every menu item id first. The default paste, copy or cut runs only when no listener is set or
 * the listener answers false.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that first tells its listener of a context menu action (paste, copy, cut...). The
 * listener returns true to take the action over; otherwise the EditText still runs it.
 */
public class SysActionEditText extends EditText
{
    /**
     * Null until setOnSysListener is called, and then every action goes straight to the default
     * handling.
     */
    private OnTextContextMenuListener sysListener;

    public SysActionEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setOnSysListener(OnTextContextMenuListener listener)
    {
        sysListener = listener;
    }

    @Override
    public boolean onTextContextMenuItem(int id)
    {
        if (sysListener != null && sysListener.onTextContextMenuItem(id))
        {
            return true;
        }
        return super.onTextContextMenuItem(id);
    }

    /**
     * 系统菜单动作的监听
     */
    public interface OnTextContextMenuListener
    {
        boolean onTextContextMenuItem(int id);
    }
}
