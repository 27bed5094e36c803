/*
 * Handles the reply to the timestamp request that SystemMsgSync sends when no stamp is stored. It
 * reads "data" from the response JSON, parses it into TimeStampRespEntity, and stores its
 * timestamp under SERVER_TIME_STAMP. It then calls SystemMsgSync.sync again with the same context
 * and callback. Because a stamp is now stored, that second call goes on to fetch messages instead
 * of requesting a timestamp again. On an error response nothing is stored and the callback is not
 * reached.
 */
package com.bradavia.android.weixin.article;

import android.content.Context;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.entity.resp.TimeStampRespEntity;
import com.tandy.android.fw2.net.ResponseListener;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonUtils;
import com.tandy.android.fw2.utils.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @see 获取时间戳回调
 */
final class TimeStampCallback implements ResponseListener
{
	/**=================================================================================================================**/

	final Context context;
	final SystemMsgSync.SyncCallback callback;

	/**=================================================================================================================**/

	/**
	 * @see 构造函数
	 */
	TimeStampCallback(Context context,SystemMsgSync.SyncCallback callback)
	{
		this.context = context;
		this.callback = callback;
	}

	/**
	 * @see 响应成功
	 */
	@Override public boolean onResponseSuccess(final int requestCode,final String content,final Object... objects)
	{
		String json = "";
		String stamp = "";
		TimeStampRespEntity entity = null;

		if(CheckUtils.isNotEmpty(content))
		{
			try
			{
				final JSONObject jsonObject = new JSONObject(content);
				json = jsonObject.getString("data");
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		if(CheckUtils.isNotEmpty(json))
		{
			entity = JsonUtils.fromJson(json, new TimeStampTypeToken(this).getType());
			stamp = entity.getTimestamp();
		}

		// The fallback ensures a non-empty stamp is always stored. Without it, the re-entered sync
		// would see no stamp and send the timestamp request again, looping.
		if(CheckUtils.isEmpty(stamp))
		{
			// The fallback uses local time in milliseconds, for example "1700000000000", not a
			// value sent by the server.
			stamp = String.valueOf(System.currentTimeMillis());
		}

		PreferenceUtils.getInstance().putString("SERVER_TIME_STAMP", stamp);

		SystemMsgSync.sync(this.context, this.callback);

		return false;
	}

	/**
	 * @see 响应失败
	 */
	@Override public boolean onResponseError(final int requestCode,final String content,final VolleyError error,final Object... objects)
	{
		return false;
	}

}
