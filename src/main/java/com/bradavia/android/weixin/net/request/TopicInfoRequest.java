/*
 * Builds the topic/info request; the boolean is sent as 1 or 0, since put would otherwise write
 * "true" or "false".
 */
package com.bradavia.android.weixin.net.request;

/**
 * Asks for a topic's summary; withList also asks for the ids of its articles.
 */
public class TopicInfoRequest extends BaseRequest
{
    public TopicInfoRequest(int id, boolean withList)
    {
        super(1025, "topic/info");
        put("id", id);
        put("withlist", withList ? 1 : 0);
    }
}
