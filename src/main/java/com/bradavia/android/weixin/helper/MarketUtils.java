/*
 * Sends the user to an app's details page through a market: URI.
 */
package com.bradavia.android.weixin.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app's page in the market.
 */
public class MarketUtils
{
    public static void toMarket(Activity activity, String packageName)
    {
        // startActivity throws ActivityNotFoundException when no installed app handles market:
        // links.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}
