/*
 * Starts a system-message sync as a chain of two steps. With no stored server timestamp it first
 * requests one; TimeStampCallback stores it and calls sync again. The second call, or any call
 * once a stamp exists, requests messages since that stamp, and SystemMsgCallback handles the
 * reply. An optional SyncCallback is passed along the chain. It only fires after a message
 * response has been parsed, and a null context makes the call do nothing.
 */
package com.bradavia.android.weixin.article;

import android.content.Context;

import com.bradavia.android.weixin.net.RequestBuilder;
import com.bradavia.android.weixin.net.request.SystemMsgRequest;
import com.bradavia.android.weixin.net.request.TimeStampRequest;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.PreferenceUtils;

/**
 * @see 同步消息
 */
public class SystemMsgSync
{
	/**=================================================================================================================**/

	/**
	 * @see 消息回调
	 */
	public static interface SyncCallback
	{
		/**
		 * @see 已同步
		 */
		void onSynced();
	}

	/**=================================================================================================================**/

	/**
	 * @see 同步
	 */
	public static void sync(final Context context)
	{
		// Same as sync(context, callback) with no completion callback.
		SystemMsgSync.sync(context, null);
	}

	/**
	 * @see 同步
	 */
	public static void sync(final Context context,final SyncCallback callback)
	{
		if (!CheckUtils.isNull(context))
		{
			final String timeStamp = PreferenceUtils.getInstance().getString("SERVER_TIME_STAMP");

			//不存在时间戳,则要拉取
			if (CheckUtils.isEmpty(timeStamp))
			{
				new RequestBuilder()//
						.setRequest(new TimeStampRequest())//
						.setListener(new TimeStampCallback(context,callback))//
						.execute();
			}
			else
			{
				// The flag defaults to "1". When it reads "1", the stored value is switched to "0"
				// before the request, but the "1" that was read is still sent.
				final String hasNext = PreferenceUtils.getInstance().getString("", "1");

				if("1".equals(hasNext))
				{
					PreferenceUtils.getInstance().putString("", "0");
				}

				//获取系统消息
				new RequestBuilder()//
						.setRequest(new SystemMsgRequest(timeStamp,hasNext))//
						.setListener(new SystemMsgCallback(context,callback))//
						.execute();
			}
		}
	}
}
