/*
 * Hosts a single fragment chosen at launch: its class name comes from KEY_FRAGMENT_NAME or,
 * failing that, is picked from the push url in PUSH_EXTRA.
 */
package com.bradavia.android.weixin.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.article.ThemeManager;
import com.bradavia.android.weixin.ui.fragment.FindPushInformationFragment;
import com.bradavia.android.weixin.ui.fragment.SystemMsgListFragment;

/**
 * Shows any screen by the fragment class name in KEY_FRAGMENT_NAME; the intent's extras become
 * the fragment's arguments. A push (action <package>.DEFAULT) gives its url in PUSH_EXTRA instead.
 */
public class ContainerActivity extends FragmentActivity
{
    public static final String KEY_FRAGMENT_NAME = "KEY_FRAGMENT_NAME";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The theme is applied before super.onCreate so that the views created afterwards use it.
        ThemeManager.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        String fragmentName = getIntent().getStringExtra(KEY_FRAGMENT_NAME);
        String pushUrl = getIntent().getStringExtra("PUSH_EXTRA");
        // An explicit fragment name wins over a push url; a jnviewcode other than systemmsglist,
        // or none at all, falls to FindPushInformationFragment, and with neither extra nothing is
        // added.
        if (fragmentName == null && pushUrl != null)
        {
            // The push url's jnviewcode names the page; pushed articles and topics are in the push information
            fragmentName = "systemmsglist".equals(Uri.parse(pushUrl).getQueryParameter("jnviewcode"))
                ? SystemMsgListFragment.class.getName() : FindPushInformationFragment.class.getName();
        }
        // After a recreation the fragment manager restores the fragment it already holds, so
        // adding only on a fresh start avoids a second copy.
        if (savedInstanceState == null && fragmentName != null)
        {
            // Fragment.instantiate builds the fragment by reflection from the class name and hands
            // it all the intent extras, KEY_FRAGMENT_NAME included, as arguments.
            Fragment fragment = Fragment.instantiate(this, fragmentName, getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.lin_container, fragment, fragmentName).commit();
        }
    }
}
