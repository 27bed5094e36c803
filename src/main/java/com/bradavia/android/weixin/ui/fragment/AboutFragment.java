/*
 * Inflates the about layout and fills in the shared back-bar title and the version label; the back
 * button closes the whole activity rather than popping the back stack.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.tandy.android.fw2.utils.AppUtils;

/**
 * About screen: the app's name and version
 */
public class AboutFragment extends BaseFragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.frg_about, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.txv_back_title)).setText(R.string.btn_setting_about);
        ((TextView) view.findViewById(R.id.txv_about_version)).setText("V" + AppUtils.getVersionName());
        // finishActivity rather than goBack, so this button always closes the activity even when
        // fragments are stacked.
        view.findViewById(R.id.imb_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finishActivity();
            }
        });
    }
}
