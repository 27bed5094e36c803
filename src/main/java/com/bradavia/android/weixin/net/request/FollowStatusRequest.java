/*
 * Builds the goods/followstatus request, which carries only the goods id, sent under the key "id".
 */
package com.bradavia.android.weixin.net.request;

/**
 * Asks whether the logged-in user follows a goods item; the data holds "iscollected" (0 or 1).
 */
public class FollowStatusRequest extends BaseRequest
{
    public FollowStatusRequest(int goodsId)
    {
        super(4007, "goods/followstatus");
        put("id", goodsId);
    }
}
