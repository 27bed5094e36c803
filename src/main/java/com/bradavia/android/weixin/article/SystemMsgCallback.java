/*
 * Parses the system-message response, stores each message in the local database, and updates the
 * unread system-message counter. It takes the "data" string from the response JSON and turns it
 * into a container with Gson. Messages whose id is not yet stored are saved and counted as new;
 * known ones are updated in place. It then saves the server timestamp for the next SystemMsgSync
 * request, adds the new count to the stored MsgCountEntity, notifies listeners and finally calls
 * the sync callback.
 */
package com.bradavia.android.weixin.article;

import android.content.Context;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.log.ErrorLogger;
import com.bradavia.android.weixin.entity.resp.MsgCountEntity;
import com.bradavia.android.weixin.entity.resp.SystemMsgContainerRespEntity;
import com.bradavia.android.weixin.entity.resp.SystemMsgRespEntity;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.db.sqlite.Selector;
import com.tandy.android.fw2.net.ResponseListener;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonUtils;
import com.tandy.android.fw2.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @see 系统消息请求回调
 */
final class SystemMsgCallback implements ResponseListener
{
	/**=================================================================================================================**/

	final Context context;
	/**
	 * Can be null; it is only invoked after a container has been parsed, so empty, unparsable or
	 * failed responses never reach it.
	 */
	final SystemMsgSync.SyncCallback callback;

	/**=================================================================================================================**/

	/**
	 * @see 构造函数
	 */
	SystemMsgCallback(final Context context,final SystemMsgSync.SyncCallback callback)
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
		SystemMsgContainerRespEntity container = null;

		if (CheckUtils.isNotEmpty(content))
		{
			try
			{
				final JSONObject jsonObject = new JSONObject(content);
				// A missing "data" key throws JSONException, which leaves json empty so that every
				// later step is skipped.
				json = jsonObject.getString("data");
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		if (!CheckUtils.isEmpty(json))
		{
			container = JsonUtils.fromJson(json, new SystemMsgTypeToken(this).getType());

			if(!CheckUtils.isNull(container))
			{
				final String timestamp = container.getTimestamp();
				final List<SystemMsgRespEntity> msgs = new ArrayList<SystemMsgRespEntity>();
				int newCount = 0;

				if (CheckUtils.isNotEmpty(json))
				{
					msgs.addAll(container.getList());
				}

				try
				{
					// A DbException on any message leaves the loop early, so newCount only counts
					// the messages saved before the failure.
					for (int i = 0; i < msgs.size(); i++)
					{
						SystemMsgRespEntity msg = msgs.get(i);
						SystemMsgRespEntity old = ProjectApplication.dbUtils.findFirst(Selector.from(SystemMsgRespEntity.class).where("id", "=", Integer.valueOf(msg.getId())));

						if (CheckUtils.isNull(old))
						{
							ProjectApplication.dbUtils.save(msg);
							newCount++;
						}
						else
						{
							// Copies the local key of the stored row onto the fresh copy, so the
							// update keeps the record's own key.
							msg.setKey(old.getKey());

							ProjectApplication.dbUtils.update(msg);
						}
					}
				}
				catch (DbException e)
				{
					ErrorLogger.log(e.toString());
				}

				// An empty timestamp leaves the previously stored one in place, so the next sync
				// reuses the old stamp.
				if(CheckUtils.isNotEmpty(timestamp))
				{
					PreferenceUtils.getInstance().putString("SERVER_TIME_STAMP", timestamp);
				}

				// Example: three messages, one already stored, gives newCount 2, so the system
				// count grows by 2. If none are new, the counter is left alone and no notification
				// is sent.
				if(newCount != 0)
				{
					final MsgCountEntity entity = MsgCountHelper.getMsgCount();
					entity.setMsgSystemCount(entity.getMsgSystemCount() + newCount);

					try
					{
						ProjectApplication.dbUtils.saveOrUpdate(entity);
					}
					catch (DbException e)
					{
						e.printStackTrace();
					}

					MsgCountHelper.notifyMsgCountChanged(this.context);
				}

				//回调
				if (CheckUtils.isNotNull(this.callback))
				{
					this.callback.onSynced();
				}
			}
		}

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
