/*
 * Watches the link field's context-menu actions and, on paste, starts a new background thread
 * running PasteRunnable with this listener as its owner.
 */
package com.bradavia.android.weixin.ui.fragment;

import com.bradavia.android.weixin.widget.SysActionEditText;

class GoodsSubmitPasteListener
        implements SysActionEditText.OnTextContextMenuListener
{
    final GoodsSubmitInfoFragment owner;

    GoodsSubmitPasteListener(GoodsSubmitInfoFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public boolean onTextContextMenuItem(int id)
    {
        if (id == android.R.id.paste)
        {
            (new Thread(new PasteRunnable(this))).start();
        }
        // False is returned for every menu id, paste included.
        return false;
    }
}
