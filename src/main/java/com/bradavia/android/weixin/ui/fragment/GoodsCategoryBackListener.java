/*
 * Click listener for the goods category list screen that sends the back button to the fragment's
 * goBack; clicks on any other view id do nothing.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.view.View;

import com.bradavia.android.weixin.R;

class GoodsCategoryBackListener implements android.view.View.OnClickListener
{
    final GoodsCategoryListFragment owner;

    GoodsCategoryBackListener(GoodsCategoryListFragment fragment)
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
