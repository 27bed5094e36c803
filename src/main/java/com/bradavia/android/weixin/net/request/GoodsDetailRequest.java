/*
 * Builds the goods/detail request under code 4003, sending only the goods id as "id".
 */
package com.bradavia.android.weixin.net.request;

/**
 * Asks for one goods item with its malls; the data holds "goodsinfo" and "mallinfo".
 */
public class GoodsDetailRequest extends BaseRequest
{
    public GoodsDetailRequest(int goodsId)
    {
        super(4003, "goods/detail");
        put("id", goodsId);
    }
}
