/*
 * Holds project-wide constants. Url looks the API host up again on every call, so a host saved in
 * the settings takes effect on the next request.
 */
package com.bradavia.android.weixin.constants;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.app.ProjectApplication;
import com.tandy.android.fw2.utils.PreferenceUtils;

/**
 * @see 项目常量
 */
public class ProjectConstants
{
	public static class Url
	{
		/**
		 * The API host: the "API_HOST" setting, else the api_host resource.
		 */
		public static String getAPI_HOST()
		{
			// The resource value is only the fallback; a value saved under "API_HOST" always wins.
			return PreferenceUtils.getInstance().getString("API_HOST",
					ProjectApplication.getContext().getString(R.string.api_host));
		}
	}
}
