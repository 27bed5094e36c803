/*
 * Sets up process-wide state at start-up and exposes it statically: the application instance,
 * which doubles as the context, and the shared database handle.
 */
package com.bradavia.android.weixin.app;

import android.app.Application;
import android.content.Context;

import com.bradavia.android.weixin.article.ThemeManager;
import com.jianeng.android.push.PushRegister;
import com.lidroid.xutils.DbUtils;
import com.tandy.android.fw2.utils.AppUtils;

/**
 * @see 应用入口: 给框架上下文, 加载夜间模式, 打开数据库, 注册推送
 */
public class ProjectApplication extends Application
{
	private static ProjectApplication instance;

	/** The app's database, opened once in onCreate. */
	public static DbUtils dbUtils;

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Set before the other steps, so any of them can already use getInstance or getContext.
		instance = this;
		AppUtils.init(this);
		ThemeManager.loadNightMode();
		// Other classes use this static handle directly, MsgCountHelper for one. It is null until
		// onCreate has run.
		dbUtils = DbUtils.create(this, "weixin.db");
		PushRegister.register(this);
	}

	public static ProjectApplication getInstance()
	{
		return instance;
	}

	public static Context getContext()
	{
		return instance;
	}
}
