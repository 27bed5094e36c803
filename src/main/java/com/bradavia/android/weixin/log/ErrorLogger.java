/*
 * Writes debug and error lines to logcat under a single tag.
 */
package com.bradavia.android.weixin.log;

import android.util.Log;

/**
 * @see 错误日志
 */
public class ErrorLogger
{
	private static final String TAG = "weixin";

	public static void log(String message)
	{
		// String.valueOf turns a null message into the text "null" before it is logged.
		Log.d(TAG, String.valueOf(message));
	}

	public static void error(String message)
	{
		Log.e(TAG, String.valueOf(message));
	}
}
