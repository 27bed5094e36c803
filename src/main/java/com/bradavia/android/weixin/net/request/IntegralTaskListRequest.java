/*
 * Builds the integral/tasks request under code 1214; it sends no parameters of its own.
 */
package com.bradavia.android.weixin.net.request;

/**
 * Asks for the integral tasks with the logged-in user's remaining times.
 */
public class IntegralTaskListRequest extends BaseRequest
{
    public IntegralTaskListRequest()
    {
        super(1214, "integral/tasks");
    }
}
