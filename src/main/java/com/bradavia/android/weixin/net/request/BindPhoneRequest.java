/*
 * Builds the user/bind request, sending the phone as "mobile" along with the password and
 * verification code, all as given.
 */
package com.bradavia.android.weixin.net.request;

/**
 * Binds a phone with a password, when the verification code is the one last sent to it.
 */
public class BindPhoneRequest extends BaseRequest
{
    public BindPhoneRequest(String phone, String password, String vercode)
    {
        super(1231, "user/bind");
        put("mobile", phone);
        put("password", password);
        put("vercode", vercode);
    }
}
