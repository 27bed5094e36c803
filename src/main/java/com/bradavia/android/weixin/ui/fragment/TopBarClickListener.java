/*
 * Top bar clicks on the push information screen: back calls goBack, and the right-hand text opens
 * the clear dialog through the fragment.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.view.View;

import com.bradavia.android.weixin.R;

class TopBarClickListener
        implements android.view.View.OnClickListener
{
    final FindPushInformationFragment owner;

    TopBarClickListener(FindPushInformationFragment fragment)
    {
        owner = fragment;
    }

    public void onClick(View view)
    {
        switch (view.getId())
        {
        // The default arm is listed first but still only catches unmatched ids.
        default:
            return;

        case R.id.imb_back:
            owner.goBack();
            return;

        case R.id.txv_back_right:
            owner.showClearDialog();
            break;
        }
    }
}
