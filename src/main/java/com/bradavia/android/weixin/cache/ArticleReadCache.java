/*
 * Stores the whole read set as one delimited preference string and answers lookups by substring
 * search.
 */
package com.bradavia.android.weixin.cache;

import com.tandy.android.fw2.utils.PreferenceUtils;

/**
 * @see 已读文章: the IDs of the articles the user opened, kept in the preferences as ",id,id,"
 */
public class ArticleReadCache
{
	private static final String KEY_READ_ARTICLES = "READ_ARTICLE_IDS";

	public static boolean isRead(int articleID)
	{
		// The commas on both sides prevent prefix hits: against ",12," the test for 1 looks for
		// ",1," and fails.
		return PreferenceUtils.getInstance().getString(KEY_READ_ARTICLES, ",").contains("," + articleID + ",");
	}

	public static void setRead(int articleID)
	{
		if (!isRead(articleID))
		{
			// Appending just the ID and a comma works because the stored string always ends with a
			// comma: "," becomes ",5,", then ",5,12,".
			PreferenceUtils.getInstance().putString(KEY_READ_ARTICLES,
					PreferenceUtils.getInstance().getString(KEY_READ_ARTICLES, ",") + articleID + ",");
		}
	}
}
