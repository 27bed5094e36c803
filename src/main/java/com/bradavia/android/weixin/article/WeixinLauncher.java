/*
 * Utility methods for detecting, launching and guiding users to the messaging app identified by
 * its package name. openWeixin starts the app's launch intent and does nothing when the app is
 * missing. showFollowHelpDialog copies an account nickname to the clipboard, shows a toast, and
 * opens a custom dialog whose button launches the app through FollowHelpClickListener. If the app
 * is missing, it shows the install prompt instead; that prompt's OK button opens the download page
 * through OpenWeixinWebListener. The RSS row of the dialog, and its background request, only
 * appear for rssType 1 when the user is logged in.
 */
package com.bradavia.android.weixin.article;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.net.LoginChecker;
import com.bradavia.android.weixin.net.RequestBuilder;
import com.bradavia.android.weixin.net.request.FollowHelpRequest;
import com.bradavia.android.weixin.log.ErrorLogger;
import com.bradavia.android.weixin.analytics.EventStatistics;
import com.bradavia.android.weixin.ui.widget.dialog.DialogBuilder;
import com.tandy.android.fw2.net.ResponseListener;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.ClipboardUtils;
import com.tandy.android.fw2.utils.ToastUtils;

/**
 * @see 微信打开
 */
public class WeixinLauncher
{
	/**=================================================================================================================**/

	/**
	 * @see 是不是安装微信
	 */
	public static boolean isWeixinInstalled(final Context context)
	{
		// The check is by package name only; it does not verify that the app can actually be
		// launched.
		return EventStatistics.isAppInstalled(context, "com.tencent.mm");
	}

	/**
	 * @see 显示安装提示
	 */
	public static void showInstallPrompt(final Context context)
	{
		if (!CheckUtils.isNull(context))
		{
			showMessageDialog(
					context,
					context.getString(R.string.label_install_weixin_title),
					context.getString(R.string.label_install_weixin_message));
		}
	}

	/**
	 * @see 显示消息对话框
	 */
	public static void showMessageDialog(final Context context,final String title,final String message)
	{
		if (CheckUtils.isNotNull(context))
		{
			final DialogInterface.OnClickListener listener = new OpenWeixinWebListener(context);
			final DialogBuilder builder = new DialogBuilder(context);

			if (CheckUtils.isNotEmpty(title))
			{
				builder.setTitle(title);
			}

			if (CheckUtils.isNotEmpty(message))
			{
				builder.setMessage(message);
			}

			// OK opens the download page; Cancel is given no listener.
			builder.setPositiveButton(android.R.string.ok, listener);
			builder.setNegativeButton(android.R.string.cancel, null);
			builder.create().show();
		}
	}

	/**
	 * @see 打开微信
	 */
	public static void openWeixin(final Context context)
	{
		if (!CheckUtils.isNull(context))
		{
			// getLaunchIntentForPackage returns null when the package is not installed, which
			// makes this method a silent no-op.
			final Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");

			if (CheckUtils.isNotNull(intent))
			{
				try
				{
					context.startActivity(intent);
				}
				catch (ActivityNotFoundException e)
				{
					ErrorLogger.log(e.toString());
				}
			}
		}
	}

	/**
	 * @see 关注帮助
	 */
	public static void showFollowHelp(final Context context,final String nickName,final int dataId)
	{
		// Passes rssType 0, so the RSS row is always hidden and no RSS request is sent.
		WeixinLauncher.showFollowHelpDialog(context,nickName,dataId,0);
	}

	/**
	 * @see 关注帮助-对话框
	 */
	public static void showFollowHelpDialog(final Context context,final String nickName,final int dataId,final int rssType)
	{
		// A null or empty nickName shows nothing at all, because there would be nothing to copy
		// for the user to search.
		if (!CheckUtils.isNull(context) && !CheckUtils.isEmpty(nickName))
		{
			Intent intent = null;

			try
			{
				intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
			}
			catch (Exception e)
			{
				ErrorLogger.log(e.toString());
			}

			// Here a null intent means the app is missing, or that the lookup threw and was
			// logged; in both cases the install prompt replaces the help dialog.
			if (CheckUtils.isNull(intent))
			{
				WeixinLauncher.showInstallPrompt(context);
			}
			else
			{
				// The nickname is copied before the dialog appears, so the toast hint and the app
				// launch from the dialog already have it on the clipboard.
				ClipboardUtils.copyText(nickName);

				ToastUtils.show(R.string.hint_follow_help);

				final Dialog dialog = new Dialog(context, R.style.CustomDialog);
				final View view = LayoutInflater.from(context).inflate(R.layout.dialog_follow_help, null);

				view.findViewById(R.id.btn_follow_help_right_now).setOnClickListener(new FollowHelpClickListener(context,dialog));

				// Example: rssType 0 while logged in still hides the row, and only rssType 1 while
				// logged in keeps it. This condition must stay the exact inverse of the one below
				// so the row is never shown without its listener.
				if(1 != rssType || !LoginChecker.isLogin())
				{
					view.findViewById(R.id.lin_follow_help_rss).setVisibility(View.GONE);
				}

				dialog.setContentView(view);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();

				//抓取RSS
				if(rssType == 1 && LoginChecker.isLogin())
				{
					final ResponseListener responseHandler = new NoOpResponseHandler();

					// Sent with a listener that ignores the result, so the dialog does not wait on
					// or react to this request.
					new RequestBuilder().setRequest(new FollowHelpRequest(1, dataId)).setListener(responseHandler).execute();

					view.findViewById(R.id.lin_follow_help_rss).setOnClickListener(new RssClickListener(context));
				}
			}
		}
	}
}
