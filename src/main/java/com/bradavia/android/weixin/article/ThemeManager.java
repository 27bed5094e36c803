/*
 * Holds the night-mode flag in a static field that is shared by the whole process. loadNightMode
 * must run before isNightMode reflects the stored preference; until then it reports false.
 * Toggling persists the new value and sends a local ACTION_CHANGE_THEME broadcast so that open
 * screens can react. applyTheme picks the night or day detail style.
 */
package com.bradavia.android.weixin.article;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.app.ProjectApplication;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.PreferenceUtils;

/**
 * @see 主题管理类
 */
public class ThemeManager
{
	/**=================================================================================================================**/

	private static boolean nightMode = false;

	/**=================================================================================================================**/

	/**
	 * @see 加载夜间模式
	 */
	public static void loadNightMode()
	{
		nightMode = PreferenceUtils.getInstance().getBoolean("IS_NIGHT_MODE", false);
	}

	/**
	 * @see 是不是夜间模式
	 */
	public static boolean isNightMode()
	{
		return nightMode;
	}

	/**
	 * @see 切换夜间模式
	 */
	public static void toggleNightMode()
	{
		nightMode = !nightMode;

		PreferenceUtils.getInstance().putBoolean("IS_NIGHT_MODE", nightMode);

		// Uses the application context, so the broadcast does not depend on any activity still
		// being alive.
		LocalBroadcastManager.getInstance(ProjectApplication.getInstance()).sendBroadcast(new Intent("ACTION_CHANGE_THEME"));
	}

	/**
	 * @see 使用主题
	 */
	public static void applyTheme(Activity activity)
	{
		if(!CheckUtils.isNull(activity))
		{
			// setTheme only affects views inflated afterwards, so this must be called before the
			// activity builds its layout.
			activity.setTheme(isNightMode() ? R.style.DetailThemeNight : R.style.DetailTheme);
		}
	}
}
