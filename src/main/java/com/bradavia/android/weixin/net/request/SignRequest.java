/*
 * Builds the user/sign request; its single type argument decides between signing in and reading
 * the sign state.
 */
package com.bradavia.android.weixin.net.request;

/**
 * Signs the logged-in user in for today (type 0) or asks for the sign state (type 1).
 */
public class SignRequest extends BaseRequest
{
    public SignRequest(int type)
    {
        super(1215, "user/sign");
        put("type", type);
    }
}
