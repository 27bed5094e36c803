/*
 * Find page menu: five text rows, each opening a different screen by class name through
 * IntentUtils.openFragment. onCreateView wires every row to the fragment itself, and onClick maps
 * the tapped row's id to the fragment to open.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.article.IntentUtils;
import com.bradavia.android.weixin.ui.base.BaseFragment;

/**
 * 发现页: plain entries for the screens nothing else opens (search, push information, system
 * messages, downloads, settings)
 */
public class FindFragment extends BaseFragment implements View.OnClickListener
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.frg_find, container, false);
        view.findViewById(R.id.txv_find_search).setOnClickListener(this);
        view.findViewById(R.id.txv_find_push).setOnClickListener(this);
        view.findViewById(R.id.txv_find_system_msg).setOnClickListener(this);
        view.findViewById(R.id.txv_find_download).setOnClickListener(this);
        view.findViewById(R.id.txv_find_setting).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v)
    {
        String fragmentName;
        switch (v.getId())
        {
            case R.id.txv_find_search:
                fragmentName = FindMicroNoSearchFragment.class.getName();
                break;
            case R.id.txv_find_push:
                fragmentName = FindPushInformationFragment.class.getName();
                break;
            case R.id.txv_find_system_msg:
                fragmentName = SystemMsgListFragment.class.getName();
                break;
            case R.id.txv_find_download:
                fragmentName = ApkDownloadManagerFragment.class.getName();
                break;
            // Any id not listed above, including txv_find_setting, opens the settings page, so a
            // row wired here without its own case also lands there.
            default:
                fragmentName = SettingFragment.class.getName();
                break;
        }
        // The bundle is null, so none of these screens gets arguments from here;
        // FindMicroNoSearchFragment then falls back to comeFrom 0.
        IntentUtils.openFragment(getActivity(), fragmentName, null);
    }
}
