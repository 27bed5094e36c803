/*
 * Response listener that ignores both success and error and returns false from each. It is used
 * where a request is sent but its result is not needed, such as the RSS request in the follow-help
 * dialog.
 */
package com.bradavia.android.weixin.article;

import com.android.volley.VolleyError;
import com.tandy.android.fw2.net.ResponseListener;

/**
 * @see 什么都不干的响应回调
 */
final class NoOpResponseHandler implements ResponseListener
{
	@Override
	public boolean onResponseSuccess(int requestCode, String content, Object... objects)
	{
		return false;
	}

	@Override
	public boolean onResponseError(int requestCode, String content, VolleyError error, Object... objects)
	{
		return false;
	}
}
