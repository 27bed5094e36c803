/*
 * Runs a search as the user types: each change that leaves non-empty text sends a new search
 * request for the field's full text, and the fragment handles the response as listener.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.bradavia.android.weixin.net.RequestBuilder;
import com.bradavia.android.weixin.net.request.SearchRequest;
import com.tandy.android.fw2.utils.CheckUtils;

class SearchTextWatcher
        implements TextWatcher
{
    final FindMicroNoSearchFragment owner;

    SearchTextWatcher(FindMicroNoSearchFragment fragment)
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
        // The text is not trimmed, so "a " and "a" are separate requests, and spaces alone still
        // search.
        String s = owner.searchEdit.getText().toString();
        // One request goes out per change, and no earlier request is cancelled here.
        if (!CheckUtils.isEmpty(s))
        {
            // The button is only ever shown here, and empty text leaves it as it is.
            if (owner.searchButton.getVisibility() == View.GONE)
            {
                owner.searchButton.setVisibility(View.VISIBLE);
            }
            (new RequestBuilder()).setRequest(new SearchRequest(10, s)).setListener(owner).execute();
        }
    }
}
