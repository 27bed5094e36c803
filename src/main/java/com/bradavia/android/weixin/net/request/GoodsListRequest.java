/*
 * Builds the goods/list request; the category id and page index go as "categoryid" and
 * "pageindex", and no page size is sent.
 */
package com.bradavia.android.weixin.net.request;

/**
 * Asks for one page (counted from 0) of the goods of a category; the server sets the page size.
 */
public class GoodsListRequest extends BaseRequest
{
    public GoodsListRequest(int categoryId, int pageIndex)
    {
        super(4002, "goods/list");
        put("categoryid", categoryId);
        put("pageindex", pageIndex);
    }
}
