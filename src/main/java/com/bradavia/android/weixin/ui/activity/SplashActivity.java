/*
 * Launch entry: applies the theme, sets the shared container layout and adds a SplashFragment
 * once.
 */
package com.bradavia.android.weixin.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.article.ThemeManager;
import com.bradavia.android.weixin.ui.fragment.SplashFragment;

/**
 * The launcher: shows the splash, which hands over to the home screen.
 */
public class SplashActivity extends FragmentActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        ThemeManager.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        // Checking savedInstanceState keeps a recreated activity from stacking a second splash
        // over the restored one.
        if (savedInstanceState == null)
        {
            getSupportFragmentManager().beginTransaction().add(R.id.lin_container, new SplashFragment()).commit();
        }
    }
}
