/*
 * On a dialog click, empties the stored push information and then the fragment's adapter, and
 * notifies the adapter so the list redraws empty.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.content.DialogInterface;

import com.bradavia.android.weixin.cache.CacheManager;

/**
 * 推送资讯清空缓存
 */
class ClearCacheDialogListener
        implements android.content.DialogInterface.OnClickListener
{
    final FindPushInformationFragment owner;

    ClearCacheDialogListener(FindPushInformationFragment fragment)
    {
        owner = fragment;
    }

    /**
     * The dialog and the button index are ignored, so any button wired to this listener clears
     * everything.
     */
    public void onClick(DialogInterface dialog, int which)
    {
        CacheManager.clearPushInformation();
        owner.adapter.clearItems();
        owner.adapter.notifyDataSetChanged();
    }
}
