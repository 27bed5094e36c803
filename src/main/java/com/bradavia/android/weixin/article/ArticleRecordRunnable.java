/*
 * Sends one read report from whatever thread runs it. The type, address and read length go into an
 * ArticleRecordRequest, and the answer goes to a NoOpResponseHandler, so the result is never
 * examined.
 */
package com.bradavia.android.weixin.article;

import android.content.Context;

import com.bradavia.android.weixin.net.RequestBuilder;
import com.bradavia.android.weixin.net.request.ArticleRecordRequest;

/**
 * @see 后台提交阅读记录: the page's address, how long it was read and its type; only sending matters
 */
final class ArticleRecordRunnable implements Runnable
{
	/**=================================================================================================================**/

	final Context context;
	final int type;
	final String url;
	final long timeLenght;

	/**=================================================================================================================**/

	ArticleRecordRunnable(Context context, int type, String url, long timeLenght)
	{
		this.context = context;
		this.type = type;
		this.url = url;
		this.timeLenght = timeLenght;
	}

	@Override
	public void run()
	{
		// A fresh RequestBuilder is made on each run, so running the same runnable again sends the
		// same report again.
		new RequestBuilder().setRequest(new ArticleRecordRequest(type, url, timeLenght))
				.setListener(new NoOpResponseHandler()).execute();
	}
}
