/*
 * Opens the search-more screen for goods with search type 1, passing the fragment's origin and
 * current search word, and records a goods search event first.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.analytics.EventStatistics;
import com.bradavia.android.weixin.article.IntentUtils;

class GoodsSearchClickListener
        implements View.OnClickListener
{
    final FindMicroNoSearchFragment owner;

    GoodsSearchClickListener(FindMicroNoSearchFragment fragment)
    {
        owner = fragment;
    }

    public void onClick(View view)
    {
        EventStatistics.onEvent(R.string.event_type_search, R.string.event_name_search_goods);
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_WORDS_COME_FROM", owner.comeFrom);
        // Type 1 selects goods here; the wxpager search button sends 2 with the same other two
        // keys.
        bundle.putInt("KEY_MICRONO_SEARCH_TYPE", 1);
        bundle.putString("KEY_MICRONO_SEARCH_WORD", owner.searchWord);
        IntentUtils.startMicroNoSearchMore(owner.getActivity(), bundle);
    }
}
