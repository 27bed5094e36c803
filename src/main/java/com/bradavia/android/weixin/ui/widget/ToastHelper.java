/*
 * Shows the given text in a short Toast made by Toast.makeText and keeps nothing.
 */
package com.bradavia.android.weixin.ui.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * @see 提示
 */
public class ToastHelper
{
	public static void show(Context context, String text)
	{
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
