/*
 * Builds the goods/follow request, sending the goods id as "id" and the type unchanged.
 */
package com.bradavia.android.weixin.net.request;

/**
 * Follows (type 1) or unfollows (type 2) a goods item for the logged-in user.
 */
public class FollowGoodsRequest extends BaseRequest
{
    public FollowGoodsRequest(int goodsId, int type)
    {
        super(4005, "goods/follow");
        put("id", goodsId);
        put("type", type);
    }
}
