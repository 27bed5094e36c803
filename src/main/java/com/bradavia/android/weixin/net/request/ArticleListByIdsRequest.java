/*
 * Builds the article/ids request; the ids string is sent as given, with no splitting or checking
 * here.
 */
package com.bradavia.android.weixin.net.request;

/**
 * Asks for the articles with the given ids (comma separated), each with its account.
 */
public class ArticleListByIdsRequest extends BaseRequest
{
    public ArticleListByIdsRequest(String ids)
    {
        super(1033, "article/ids");
        put("ids", ids);
    }
}
