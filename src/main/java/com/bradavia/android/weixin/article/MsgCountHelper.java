/*
 * Reads and writes the unread count through ProjectApplication's shared database. Each save is
 * announced with a local broadcast, so screens listening for ACTION_MSG_COUNT can reread the count
 * with getMsgCount.
 */
package com.bradavia.android.weixin.article;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.entity.resp.MsgCountEntity;
import com.bradavia.android.weixin.log.ErrorLogger;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * @see 未读消息数: one row in the database; a change is told by the local broadcast ACTION_MSG_COUNT
 */
public class MsgCountHelper
{
	/**
	 * @see 取未读数, an empty count when none is stored
	 */
	public static MsgCountEntity getMsgCount()
	{
		MsgCountEntity entity = null;
		try
		{
			// Takes the first stored row. This needs ProjectApplication.onCreate to have opened
			// dbUtils.
			entity = ProjectApplication.dbUtils.findFirst(Selector.from(MsgCountEntity.class));
		}
		catch (DbException e)
		{
			ErrorLogger.log(e.toString());
		}
		// A fresh entity stands in when nothing is stored or the read failed, so callers never get
		// null.
		return CheckUtils.isNull(entity) ? new MsgCountEntity() : entity;
	}

	/**
	 * @see 保存未读数并通知
	 */
	public static void saveMsgCount(Context context, MsgCountEntity entity)
	{
		try
		{
			ProjectApplication.dbUtils.saveOrUpdate(entity);
		}
		catch (DbException e)
		{
			ErrorLogger.log(e.toString());
		}
		// The broadcast goes out even after a failed write, so listeners may reread the old value.
		notifyMsgCountChanged(context);
	}

	/**
	 * @see 通知未读数变化
	 */
	public static void notifyMsgCountChanged(Context context)
	{
		// A local broadcast stays inside this process; receivers must register with the same
		// LocalBroadcastManager.
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_MSG_COUNT"));
	}
}
