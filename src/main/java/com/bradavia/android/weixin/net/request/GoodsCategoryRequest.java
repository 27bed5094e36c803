/*
 * Builds the goods/category request under code 4001; it carries no parameters.
 */
package com.bradavia.android.weixin.net.request;

/**
 * Asks for the goods categories shown on the goods page.
 */
public class GoodsCategoryRequest extends BaseRequest
{
    public GoodsCategoryRequest()
    {
        super(4001, "goods/category");
    }
}
