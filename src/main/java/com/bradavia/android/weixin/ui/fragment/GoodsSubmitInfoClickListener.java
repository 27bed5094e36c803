/*
 * Sends clicks on the submit-info button to the fragment's submitInfo; any other view id attached
 * to this listener does nothing.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.view.View;

import com.bradavia.android.weixin.R;

class GoodsSubmitInfoClickListener
        implements View.OnClickListener
{
    final GoodsSubmitInfoFragment owner;

    GoodsSubmitInfoClickListener(GoodsSubmitInfoFragment fragment)
    {
        owner = fragment;
    }

    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.btn_submit_info:
            owner.submitInfo();
            break;
        }
    }
}
