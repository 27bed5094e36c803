/*
 * Reads the common JSON answer shape. Each entry point parses the text into a RespondEntity again,
 * shows its msg as a toast when present, and sends the user to login on code 300.
 */
package com.bradavia.android.weixin.article;

import android.app.Activity;

import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.ui.helper.LoginRedirector;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonUtils;
import com.tandy.android.fw2.utils.ToastUtils;

/**
 * @see 服务器消息: shows the message of an API answer; code 300 (login needed) opens the login path
 */
public class MessageUtils
{
	/**
	 * @return whether the answer says success; a failure's message is shown
	 */
	public static boolean checkResponse(String response)
	{
		RespondEntity entity = parse(response);
		if (CheckUtils.isNull(entity))
		{
			// Empty text, or text that gives no entity, counts as failure, with no toast.
			return false;
		}
		if (!entity.isSuccess())
		{
			if (entity.getCode() == 300)
			{
				// Uses the application context, since no activity is given.
				LoginRedirector.redirect(ProjectApplication.getContext());
			}
			// The toast shows only on failure; a successful answer's msg is not shown here.
			toastMessage(response);
		}
		return entity.isSuccess();
	}

	public static void showMessage(String response, Activity activity)
	{
		RespondEntity entity = parse(response);
		if (CheckUtils.isNotNull(entity) && entity.getCode() == 300)
		{
			LoginRedirector.redirect(activity);
		}
		// Unlike checkResponse, this toasts whatever the outcome.
		toastMessage(response);
	}

	public static void toastMessage(String response)
	{
		RespondEntity entity = parse(response);
		if (CheckUtils.isNotNull(entity) && CheckUtils.isNotEmpty(entity.getMsg()))
		{
			ToastUtils.show(entity.getMsg());
		}
	}

	private static RespondEntity parse(String response)
	{
		// Checked first, so empty text never reaches the JSON parser.
		if (CheckUtils.isEmpty(response))
		{
			return null;
		}
		return JsonUtils.fromJson(response, RespondEntity.class);
	}
}
