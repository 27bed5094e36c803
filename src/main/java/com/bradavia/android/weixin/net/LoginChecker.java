/*
 * Tracks the logged-in user through static fields and preferences. setLoginType and setPhone only
 * stage the values, and saveUserInfo writes both. isLogin and getPhone always read the preference,
 * so staged values have no effect until they are saved.
 */
package com.bradavia.android.weixin.net;

import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.PreferenceUtils;

/**
 * The logged-in user. Binding a phone sets the login type and phone, then saves them; the user
 * counts as logged in once a phone is saved.
 */
public class LoginChecker
{
	/**
	 * Held only in memory until saveUserInfo runs; it starts as 0 on each process start.
	 */
	private static int loginType;

	private static String phone;

	public static boolean isLogin()
	{
		// Both a missing and an empty saved phone count as logged out.
		return CheckUtils.isNotEmpty(getPhone());
	}

	public static String getPhone()
	{
		return PreferenceUtils.getInstance().getString("USER_PHONE", null);
	}

	public static void setLoginType(int type)
	{
		loginType = type;
	}

	public static void setPhone(String number)
	{
		phone = number;
	}

	public static void saveUserInfo()
	{
		// Saving with nothing staged writes "0" as the type and a null phone, which logs the user
		// out.
		PreferenceUtils.getInstance().putString("USER_LOGIN_TYPE", String.valueOf(loginType));
		PreferenceUtils.getInstance().putString("USER_PHONE", phone);
	}
}
