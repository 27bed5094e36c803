/*
 * Builds the article/read request, sending the article id as "id" and the source tag as "from".
 */
package com.bradavia.android.weixin.net.request;

/**
 * Reports a read of an article, tagged with where it came from (e.g. "wifi").
 */
public class ReadArticleAction extends BaseRequest
{
    public ReadArticleAction(int articleId, String from)
    {
        super(1041, "article/read");
        put("id", articleId);
        put("from", from);
    }
}
