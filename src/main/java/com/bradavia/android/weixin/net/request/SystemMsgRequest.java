/*
 * Builds the message/system request; both values stay strings, so the caller passes the time stamp
 * and flag already formatted.
 */
package com.bradavia.android.weixin.net.request;

/**
 * Asks for the system messages after a time stamp; hasnext is the sync's "1"/"0" flag.
 */
public class SystemMsgRequest extends BaseRequest
{
    public SystemMsgRequest(String timestamp, String hasNext)
    {
        super(7002, "message/system");
        put("timestamp", timestamp);
        put("hasnext", hasNext);
    }
}
