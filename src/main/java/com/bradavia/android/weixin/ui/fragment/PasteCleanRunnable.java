/*
 * After a paste, replaces the link field's text with the URL extracted from it when one is found,
 * then asks for the link's info either way.
 */
package com.bradavia.android.weixin.ui.fragment;

import com.bradavia.android.weixin.article.LinkUtils;
import com.tandy.android.fw2.utils.CheckUtils;

class PasteCleanRunnable
        implements Runnable
{
    final PasteRunnable owner;

    PasteCleanRunnable(PasteRunnable runnable)
    {
        owner = runnable;
    }

    public void run()
    {
        // The field is reached through three owner references.
        if (CheckUtils.isNotEmpty(LinkUtils.extractUrl(owner.owner.owner.linkEdit.getText().toString())))
        {
            owner.owner.owner.linkEdit.setText(LinkUtils.extractUrl(owner.owner.owner.linkEdit.getText().toString()));
        }
        owner.owner.owner.requestLinkInfo();
    }
}
