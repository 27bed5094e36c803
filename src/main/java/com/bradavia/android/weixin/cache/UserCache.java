/*
 * Holds a single static value with a getter and a setter, with no persistence.
 */
package com.bradavia.android.weixin.cache;

/**
 * @see 用户缓存: the logged-in user's consecutive sign days, kept while the app runs (null until a
 * sign or a sign state is known)
 */
public class UserCache
{
	/**
	 * Boxed, so callers must check for null before unboxing.
	 */
	private static Integer signDays;

	public static Integer getSignDays()
	{
		return signDays;
	}

	public static void setSignDays(Integer days)
	{
		signDays = days;
	}
}
