/*
 * Asks the connectivity service whether the active network is a connected Wi-Fi link.
 */
package com.bradavia.android.weixin.article;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * @see 网络状态
 */
public class NetworkUtils
{
	/**
	 * @see 是否连着Wi-Fi
	 */
	public static boolean isWifiConnected(Context context)
	{
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network gives null, which counts as not on Wi-Fi. A link that is still
		// connecting is also false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
