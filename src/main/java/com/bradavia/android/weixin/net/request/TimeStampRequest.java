/*
 * Builds the message/timestamp request under code 7001, with no parameters.
 */
package com.bradavia.android.weixin.net.request;

/**
 * Asks the server for its time stamp, from which system messages are synced.
 */
public class TimeStampRequest extends BaseRequest
{
    public TimeStampRequest()
    {
        super(7001, "message/timestamp");
    }
}
