/*
 * On the submit-success screen only the button with id btn_submit_walk does anything, calling the
 * fragment's goBack; every other id returns at once.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.view.View;

import com.bradavia.android.weixin.R;

class GoodsSubmitSuccessClickListener
        implements android.view.View.OnClickListener
{
    final GoodsSubmitSuccessFragment owner;

    GoodsSubmitSuccessClickListener(GoodsSubmitSuccessFragment fragment)
    {
        owner = fragment;
    }

    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.btn_submit_walk:
            owner.goBack();
            return;

        default:
            return;
        }
    }
}
