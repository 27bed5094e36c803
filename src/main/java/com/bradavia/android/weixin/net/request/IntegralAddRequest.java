/*
 * Builds the integral/add request; both ids stay strings and are sent as "objectid" and
 * "configcode" without checks.
 */
package com.bradavia.android.weixin.net.request;

/**
 * Adds a task's score to the logged-in user, for the object (e.g. an article) it was earned on.
 */
public class IntegralAddRequest extends BaseRequest
{
    public IntegralAddRequest(String objectId, String configCode)
    {
        super(1216, "integral/add");
        put("objectid", objectId);
        put("configcode", configCode);
    }
}
