/*
 * Opens the settings sub-screens as fragments hosted through IntentUtils.openFragment, which is
 * given the fragment's class name and no arguments.
 */
package com.bradavia.android.weixin.helper;

import android.app.Activity;

import com.bradavia.android.weixin.article.IntentUtils;
import com.bradavia.android.weixin.ui.fragment.AboutFragment;
import com.bradavia.android.weixin.ui.fragment.TesttingFragment;

/**
 * Opens the screens reached from the settings.
 */
public class ActivityUtils
{
    /**
     * About screen: app name and version
     */
    public static void toAboutUs(Activity activity)
    {
        // Passes null because the about screen needs no arguments.
        IntentUtils.openFragment(activity, AboutFragment.class.getName(), null);
    }

    /**
     * Testing screen: API host and network switches
     */
    public static void toTestting(Activity activity)
    {
        IntentUtils.openFragment(activity, TesttingFragment.class.getName(), null);
    }
}
