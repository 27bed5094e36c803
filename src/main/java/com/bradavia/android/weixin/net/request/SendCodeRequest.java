/*
 * Builds the user/sendcode request with the target phone and the code type; nothing here checks
 * the type, so any int is sent as given.
 */
package com.bradavia.android.weixin.net.request;

/**
 * Asks the server to send a verification code to a phone; type 4 is the code of phone binding.
 * The answer's data holds "timeinterval", the seconds to wait before asking again. The number goes
 * as "mobile", since RequestBuilder sets "phone" to the logged-in user's number.
 */
public class SendCodeRequest extends BaseRequest
{
    public SendCodeRequest(String phone, int type)
    {
        super(1223, "user/sendcode");
        put("mobile", phone);
        put("type", type);
    }
}
