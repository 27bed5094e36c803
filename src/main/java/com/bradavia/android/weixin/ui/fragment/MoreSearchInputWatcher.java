/*
 * Enables the search-more fragment's search button only while its field holds non-blank text;
 * blank text disables the button but keeps it visible.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tandy.android.fw2.utils.CheckUtils;

class MoreSearchInputWatcher
        implements TextWatcher
{
    final FindMicroNoSearchMoreFragment owner;

    MoreSearchInputWatcher(FindMicroNoSearchMoreFragment fragment)
    {
        owner = fragment;
    }

    public void afterTextChanged(Editable editable)
    {
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count)
    {
        // The field is read directly rather than from the callback's text, and trimmed, so "  "
        // counts as empty and disables the button.
        String s = owner.searchEdit.getText().toString().trim();
        if (CheckUtils.isEmpty(s))
        {
            owner.searchButton.setEnabled(false);
            owner.searchButton.setVisibility(View.VISIBLE);
            return;
        } else
        {
            owner.searchButton.setEnabled(true);
            return;
        }
    }
}
