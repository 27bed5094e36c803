/*
 * Dialog button listener that opens a fixed web address in whatever app handles ACTION_VIEW, using
 * the context given at construction. Launch failures are caught and logged so that a click cannot
 * crash, and the dialog is dismissed afterwards either way.
 */
package com.bradavia.android.weixin.article;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.bradavia.android.weixin.log.ErrorLogger;

/**
 * @see 打开微信官网
 */
final class OpenWeixinWebListener  implements DialogInterface.OnClickListener
{
	/**=============================================================================================**/

	final Context context;

	/**=============================================================================================**/

	/**
	 * @see 构造
	 */
	OpenWeixinWebListener(Context context)
	{
		this.context = context;
	}

	/**
	 * @see 处理点击事件
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://weixin.qq.com/d"));
		try
		{
			// Throws when no activity can handle the address; the broad catch also covers any
			// other runtime failure from the launch.
			context.startActivity(intent);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			ErrorLogger.log("No Activity found to handle Intent");
		}
		dialog.dismiss();
	}
}
