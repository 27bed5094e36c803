package com.bradavia.android.weixin.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.article.ThemeManager;

/**
 * Shows any screen by the fragment class name in KEY_FRAGMENT_NAME; the intent's extras become
 * the fragment's arguments.
 */
public class ContainerActivity extends FragmentActivity
{
    public static final String KEY_FRAGMENT_NAME = "KEY_FRAGMENT_NAME";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        ThemeManager.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        String fragmentName = getIntent().getStringExtra(KEY_FRAGMENT_NAME);
        if (savedInstanceState == null && fragmentName != null)
        {
            Fragment fragment = Fragment.instantiate(this, fragmentName, getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.lin_container, fragment, fragmentName).commit();
        }
    }
}
