/*
 * Checks a mobile number's format with one regular expression.
 */
package com.bradavia.android.weixin.article;

import com.tandy.android.fw2.utils.CheckUtils;

/**
 * @see 手机号码工具
 */
public class PhoneUtils
{
	/**
	 * @see 是不是11位手机号码: 1 then 3, 4, 5, 7 or 8, then 9 digits
	 */
	public static boolean isPhoneNumber(String phone)
	{
		// matches needs the whole string to fit, so exactly 11 digits; spaces or a country prefix
		// fail.
		return CheckUtils.isNotNull(phone) && phone.matches("1[34578]\\d{9}");
	}
}
