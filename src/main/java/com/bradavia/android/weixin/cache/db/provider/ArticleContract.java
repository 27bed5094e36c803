/*
 * Holds the names shared by ArticleProvider and its callers: the authority, the table and column
 * names, and the URI built from them.
 */
package com.bradavia.android.weixin.cache.db.provider;

import android.net.Uri;

/**
 * @see 文章数据约定: the tables ArticleProvider serves
 */
public final class ArticleContract
{
	/**
	 * Must equal the authority the provider is registered under, or resolver calls on CONTENT_URI
	 * find no provider.
	 */
	public static final String AUTHORITY = "com.bradavia.android.weixin.article";

	/**
	 * @see 阅读记录表: one row for each article whose read the server took
	 */
	public static final class ReadRecordTable
	{
		public static final String TABLE_NAME = "read_record";

		public static final String ARTICLE_ID = "article_id";

		public static final String READ_TIME = "read_time";

		/**
		 * The table name is the last path segment, which ArticleProvider takes as the table to act
		 * on.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);

		/** The article ID comes first: callers select on PROJECTION[0]. */
		public static final String[] PROJECTION = { ARTICLE_ID, READ_TIME };
	}
}
