package com.bradavia.android.weixin.ui.fragment;

import com.bradavia.android.weixin.widget.SysActionEditText;

class GoodsSubmitPasteListener
        implements SysActionEditText.OnTextContextMenuListener
{
    final GoodsSubmitInfoFragment owner;

    GoodsSubmitPasteListener(GoodsSubmitInfoFragment GoodsSubmitInfoFragment)
    {
        owner = GoodsSubmitInfoFragment;
    }

    @Override
    public boolean onTextContextMenuItem(int i)
    {
        // Only paste starts the background work. false is returned for every menu item, paste
        // included.
        if (i == android.R.id.paste)
        {
            (new Thread(new PasteRunnable(this))).start();
        }
        return false;
    }
}
