/*
 * Click listener for the goods submit screen: only the back button id is handled, calling the
 * fragment's goBack, and other views are ignored.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.view.View;

import com.bradavia.android.weixin.R;

class GoodsSubmitClickListener
        implements android.view.View.OnClickListener
{
    final GoodsSubmitFragment owner;

    GoodsSubmitClickListener(GoodsSubmitFragment fragment)
    {
        owner = fragment;
    }

    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.imb_back:
            owner.goBack();
            break;
        }
    }
}
