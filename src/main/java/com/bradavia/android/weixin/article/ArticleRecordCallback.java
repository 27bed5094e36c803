/*
 * Handles the server's answer to an article read report. The answer is parsed as a RespondEntity.
 * Only a successful answer writes a row, holding the article ID and the current time, through the
 * content resolver to ArticleProvider.
 */
package com.bradavia.android.weixin.article;

import android.content.ContentValues;
import android.content.Context;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.cache.db.provider.ArticleContract;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.tandy.android.fw2.net.ResponseListener;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonUtils;

/**
 * @see 阅读上报回调: a read the server took is recorded in the read-record table, so it is not
 * reported again
 */
final class ArticleRecordCallback implements ResponseListener
{
	/**=================================================================================================================**/

	final Context context;
	/**
	 * Captured when the report is sent, so the answer is tied to the right article.
	 */
	final int articleID;

	/**=================================================================================================================**/

	ArticleRecordCallback(Context context, int articleID)
	{
		this.context = context;
		this.articleID = articleID;
	}

	@Override public boolean onResponseSuccess(final int requestCode,final String content,final Object... objects)
	{
		RespondEntity entity = JsonUtils.fromJson(content, RespondEntity.class);
		// The null check covers a body that gave no entity; in that case, as with a failure code,
		// nothing is written.
		if (CheckUtils.isNotNull(entity) && entity.isSuccess())
		{
			ContentValues values = new ContentValues();
			values.put(ArticleContract.ReadRecordTable.ARTICLE_ID, articleID);
			values.put(ArticleContract.ReadRecordTable.READ_TIME, System.currentTimeMillis());
			// ARTICLE_ID is the primary key and the provider inserts with replace, so a repeated
			// success overwrites the read time instead of adding a second row.
			context.getContentResolver().insert(ArticleContract.ReadRecordTable.CONTENT_URI, values);
		}
		return false;
	}

	/**
	 * @see 上报失败: nothing is recorded, so a later check reports it again
	 */
	@Override public boolean onResponseError(final int requestCode,final String content,final VolleyError error,final Object... objects)
	{
		return false;
	}
}
