/*
 * Builds the helper/rss request; the data id is sent under the key "id", after the type.
 */
package com.bradavia.android.weixin.net.request;

/**
 * Asks the server to grab the RSS of an account the user follows (抓取RSS); type 1 is RSS.
 */
public class FollowHelpRequest extends BaseRequest
{
    public FollowHelpRequest(int type, int dataId)
    {
        super(1401, "helper/rss");
        put("type", type);
        put("id", dataId);
    }
}
