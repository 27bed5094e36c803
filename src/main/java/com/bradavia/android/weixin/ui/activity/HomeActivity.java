/*
 * Switches the home screen's title bar and page together: each tab click calls showPage, which
 * swaps both fragments in one transaction. The page fragment is tagged with its class name, and
 * the title fragment receives that name and the page's title as arguments, which is how it finds
 * the page to refresh.
 */
package com.bradavia.android.weixin.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.article.ThemeManager;
import com.bradavia.android.weixin.ui.fragment.FindFragment;
import com.bradavia.android.weixin.ui.fragment.HotGoodsFragment;
import com.bradavia.android.weixin.ui.fragment.MainFragment;
import com.bradavia.android.weixin.ui.fragment.TitleFragment;

/**
 * The home screen: the title bar above one page at a time, chosen by the tabs below. Each page is
 * added with its class name as tag, which TitleFragment looks up to refresh it.
 */
public class HomeActivity extends FragmentActivity implements View.OnClickListener
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        ThemeManager.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home);
        findViewById(R.id.txv_tab_main).setOnClickListener(this);
        findViewById(R.id.txv_tab_goods).setOnClickListener(this);
        findViewById(R.id.txv_tab_find).setOnClickListener(this);
        // On a recreation the fragment manager restores the last page shown, so the default main
        // page is shown only on a fresh start.
        if (savedInstanceState == null)
        {
            showPage(MainFragment.class.getName(), R.string.title_main);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.txv_tab_goods:
                showPage(HotGoodsFragment.class.getName(), R.string.title_goods);
                break;
            case R.id.txv_tab_find:
                showPage(FindFragment.class.getName(), R.string.title_find);
                break;
            // The main tab, the only other view given this listener, lands here.
            default:
                showPage(MainFragment.class.getName(), R.string.title_main);
                break;
        }
    }

    private void showPage(String pageName, int titleRes)
    {
        Bundle args = new Bundle();
        args.putString("KEY_FRAGMENT_NAME", pageName);
        args.putString("KEY_FRAGMENT_TITLE", getString(titleRes));
        // Both replace calls share one commit, so the title and the page change together; tapping
        // a tab again builds fresh fragments instead of keeping the old ones.
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.frl_home_title, Fragment.instantiate(this, TitleFragment.class.getName(), args))
            .replace(R.id.frl_home_page, Fragment.instantiate(this, pageName), pageName)
            .commit();
    }
}
