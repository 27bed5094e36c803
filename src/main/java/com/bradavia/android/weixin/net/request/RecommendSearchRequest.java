/*
 * Builds the search/recommend request; the isShow flag goes as "isshow" unchanged, next to the
 * page index.
 */
package com.bradavia.android.weixin.net.request;

/**
 * One page of the recommended search words.
 */
public class RecommendSearchRequest extends BaseRequest
{
    public RecommendSearchRequest(int pageIndex, int isShow)
    {
        super(6001, "search/recommend");
        put("pageindex", pageIndex);
        put("isshow", isShow);
    }
}
