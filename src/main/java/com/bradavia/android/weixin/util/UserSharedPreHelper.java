/*
 * Stores the total score as a string preference and reads it back as an int.
 */
package com.bradavia.android.weixin.util;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.bradavia.android.weixin.app.ProjectApplication;
import com.tandy.android.fw2.utils.PreferenceUtils;

/**
 * @see 用户积分: the total score kept in the preferences; an added score is told by ACTION_TOTAL_SCORE
 */
public class UserSharedPreHelper
{
	public static int getTotalScore()
	{
		// A missing value reads as 0, and a stored value that is not a number makes parseInt
		// throw.
		return Integer.parseInt(PreferenceUtils.getInstance().getString("USER_TOTAL_SCORE", "0"));
	}

	public static void setTotalScore(int score)
	{
		PreferenceUtils.getInstance().putString("USER_TOTAL_SCORE", String.valueOf(score));
	}

	public static void addScore(int score)
	{
		// Example: a stored 10 plus 5 saves 15. The broadcast goes out after the save, so
		// receivers that read the total see the new one.
		setTotalScore(getTotalScore() + score);
		LocalBroadcastManager.getInstance(ProjectApplication.getContext()).sendBroadcast(new Intent("ACTION_TOTAL_SCORE"));
	}
}
