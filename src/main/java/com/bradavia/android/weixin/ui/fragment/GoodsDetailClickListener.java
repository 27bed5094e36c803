/*
 * Handles the goods detail screen's buttons: follow, buy, back and share, each forwarded to the
 * fragment, with an analytics event for buy, share and the login prompt.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.net.LoginChecker;
import com.bradavia.android.weixin.analytics.EventStatistics;
import com.bradavia.android.weixin.article.IntentUtils;

class GoodsDetailClickListener implements View.OnClickListener
{
    final GoodsDetailFragment owner;

    GoodsDetailClickListener(GoodsDetailFragment fragment)
    {
        owner = fragment;
    }

    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.lin_follow_goods:
            // Following needs a signed-in user; otherwise the login screen opens and the follow is
            // not retried here.
            if (LoginChecker.isLogin())
            {
                owner.onFollowClick();
            } else
            {
                IntentUtils.startLogin(owner.getActivity());
                EventStatistics.onEvent(R.string.event_type_goods_detail, R.string.event_name_my_login);
            }
            break;

        case R.id.txv_buy_goods:
            // The event is recorded after the fragment's handler returns, and share follows the
            // same order.
            owner.onBuyClick();
            EventStatistics.onEvent(R.string.event_type_goods_detail, R.string.event_name_goods_detail_buy);
            break;

        case R.id.imb_goods_detail_back:
            // Back is the only handled button that records no event.
            owner.goBack();
            break;

        case R.id.imb_goods_detail_share:
            owner.onShareClick();
            EventStatistics.onEvent(R.string.event_type_goods_detail, R.string.event_name_goods_detail_share);
            break;
        }
    }
}
