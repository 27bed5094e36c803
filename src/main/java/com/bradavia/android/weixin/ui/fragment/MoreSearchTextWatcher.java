/*
 * On each edit of the search-more field that leaves non-empty text, shows the search button if it
 * is gone and sends a search request whose response goes to the fragment as listener.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.bradavia.android.weixin.net.RequestBuilder;
import com.bradavia.android.weixin.net.request.SearchRequest;
import com.tandy.android.fw2.utils.CheckUtils;

class MoreSearchTextWatcher
        implements TextWatcher
{
    final FindMicroNoSearchMoreFragment owner;

    MoreSearchTextWatcher(FindMicroNoSearchMoreFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count)
    {
        // The text is not trimmed, so a field of only spaces still sends a request; empty text
        // sends none and leaves visibility unchanged.
        String s = owner.searchEdit.getText().toString();
        if (!CheckUtils.isEmpty(s))
        {
            if (owner.searchButton.getVisibility() == View.GONE)
            {
                owner.searchButton.setVisibility(View.VISIBLE);
            }
            (new RequestBuilder()).setRequest(new SearchRequest(10, s)).setListener(owner).execute();
        }
    }
}
