/*
 * Builds the search/more request; after the type, keyword and page index it always adds the fixed
 * PAGE_SIZE as "pagesize", whatever the caller wants.
 */
package com.bradavia.android.weixin.net.request;

/**
 * One page of the search results: goods (type 1) or articles (type 2) matching the keyword.
 */
public class SearchMoreRequest extends BaseRequest
{
    public static final int PAGE_SIZE = 10;

    public SearchMoreRequest(int type, String keyword, int pageIndex)
    {
        super(6003, "search/more");
        put("type", type);
        put("keyword", keyword);
        put("pageindex", pageIndex);
        put("pagesize", PAGE_SIZE);
    }
}
