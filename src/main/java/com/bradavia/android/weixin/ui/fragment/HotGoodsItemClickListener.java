/*
 * Opens the goods category list for the tapped hot goods category, passing its id and name, and
 * records an analytics event named after the category.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.GoodsCategoryItemRespEntity;
import com.bradavia.android.weixin.log.ErrorLogger;
import com.bradavia.android.weixin.analytics.EventStatistics;
import com.bradavia.android.weixin.article.IntentUtils;

class HotGoodsItemClickListener
        implements AdapterView.OnItemClickListener
{
    final HotGoodsFragment owner;

    HotGoodsItemClickListener(HotGoodsFragment fragment)
    {
        owner = fragment;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The position indexes categoryAdapter. Any failure, such as a cast, index or detached
        // resources, is logged and the click is dropped.
        try
        {
            GoodsCategoryItemRespEntity category = (GoodsCategoryItemRespEntity) owner.categoryAdapter.getItem(position);
            Bundle bundle = new Bundle();
            // These two keys carry the category to the list screen, so renaming either needs the
            // same change wherever they are read.
            bundle.putInt("KEY_GOODS_CATEGORY_ID", category.getId());
            bundle.putString("KEY_GOODS_CATEGORY_NAME", category.getName());
            IntentUtils.startFragment(owner.getActivity(), GoodsCategoryListFragment.class.getName(), bundle);
            // The event type comes from a string resource and the event name is the category's own
            // name, so each category is counted separately.
            EventStatistics.onEvent(owner.getResources().getString(R.string.event_type_goods), category.getName());
            return;
        }
        catch (Exception exception)
        {
            ErrorLogger.error(exception.toString());
        }
    }
}
