/*
 * Records named events by writing one line each to the error log, with an overload that first
 * resolves string resources. It also checks whether a package is installed.
 */
package com.bradavia.android.weixin.analytics;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.log.ErrorLogger;

/**
 * @see 事件统计: events go to the log, as no statistics service is named by the project
 */
public class EventStatistics
{
	public static void onEvent(int typeRes, int nameRes)
	{
		Context context = ProjectApplication.getContext();
		// Uses the application context, so it works only after ProjectApplication.onCreate has set
		// the instance.
		onEvent(context.getString(typeRes), context.getString(nameRes));
	}

	public static void onEvent(String type, String name)
	{
		ErrorLogger.log("event " + type + ": " + name);
	}

	public static boolean isAppInstalled(Context context, String packageName)
	{
		try
		{
			// Flag 0 asks for no extra package details; only whether the lookup throws matters.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}
}
