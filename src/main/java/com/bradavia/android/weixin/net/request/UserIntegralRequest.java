/*
 * Builds the integral/score request under code 1217; it sends no parameters.
 */
package com.bradavia.android.weixin.net.request;

/**
 * Asks for the logged-in user's score.
 */
public class UserIntegralRequest extends BaseRequest
{
    public UserIntegralRequest()
    {
        super(1217, "integral/score");
    }
}
