/*
 * Holds one score in memory and sends it as a formatted event.
 */
package com.bradavia.android.weixin.analytics;

import android.content.Context;

import com.bradavia.android.weixin.R;

/**
 * @see 签到统计: keeps the score of the last fresh sign and reports it as an event
 */
public class SignStats
{
	/**
	 * Zero until recordScore is called; it is lost when the process ends.
	 */
	private static int lastScore;

	public static void recordScore(int score)
	{
		lastScore = score;
	}

	public static void report(Context context)
	{
		// The score fills the format argument of the event-name string resource.
		EventStatistics.onEvent(context.getString(R.string.event_type_index),
				context.getString(R.string.event_name_sign_score, lastScore));
	}
}
