/*
 * Builds the submit/info request, sending title, link and reason under "title", "url" and "reason"
 * in that order.
 */
package com.bradavia.android.weixin.net.request;

/**
 * Submits a link with its title and reason (我要投稿); needs a logged-in user.
 */
public class SubmitInfoRequest extends BaseRequest
{
    public SubmitInfoRequest(String title, String url, String reason)
    {
        super(1234, "submit/info");
        put("title", title);
        put("url", url);
        put("reason", reason);
    }
}
