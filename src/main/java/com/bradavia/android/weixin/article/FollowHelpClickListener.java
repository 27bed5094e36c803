/*
 * Handles the "follow now" button of the follow-help dialog. It launches the messaging app through
 * WeixinLauncher.openWeixin using the stored context, then closes the stored dialog.
 */
package com.bradavia.android.weixin.article;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * @see 点击事件
 */
final class FollowHelpClickListener implements View.OnClickListener
{
	/**=================================================================================================================**/

	final Context context;
	final Dialog dialog;

	/**=================================================================================================================**/

	/**
	 * @see 构造函数
	 */
	FollowHelpClickListener(Context context,Dialog dialog)
	{
		this.context = context;
		this.dialog = dialog;
	}

	@Override public void onClick(View v)
	{
		WeixinLauncher.openWeixin(this.context);

		// openWeixin catches its own launch failures, so the dialog is closed whether or not the
		// app actually opened.
		this.dialog.dismiss();
	}
}
