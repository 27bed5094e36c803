/*
 * Builds the article/newest request; its only parameter is the page index, so passing 0 asks for
 * the first page.
 */
package com.bradavia.android.weixin.net.request;

/**
 * Asks for one page (counted from 0) of the newest articles, most recently recommended first; the
 * server sets the page size.
 */
public class NewestArticleRequest extends BaseRequest
{
    public NewestArticleRequest(int pageIndex)
    {
        super(1040, "article/newest");
        put("pageindex", pageIndex);
    }
}
