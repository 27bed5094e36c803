/*
 * Click listener attached to the RSS row of the follow-help dialog. It keeps the context passed in
 * for use in onClick.
 */
package com.bradavia.android.weixin.article;

import android.content.Context;
import android.view.View;

import com.tandy.android.fw2.utils.CheckUtils;

/**
 * @see 抓取Rss
 */
final class RssClickListener implements View.OnClickListener
{
	final Context context;

	/**=================================================================================================================**/

	/**
	 * @see 构造函数
	 */
	RssClickListener(Context context)
	{
		this.context = context;
	}

	@Override public void onClick(View v)
	{
		if (CheckUtils.isNull(this.context))
		{
		}

	}
}
