/*
 * Any click on a view using this listener ends the helper guide through the fragment, whatever the
 * view.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.view.View;

class HelperClickListener
        implements View.OnClickListener
{
    final HelperFragment owner;

    HelperClickListener(HelperFragment fragment)
    {
        owner = fragment;
    }

    public void onClick(View view)
    {
        owner.finishGuide();
    }
}
