/*
 * Builds the submit/linkinfo request, sending the link unchanged under the key "url".
 */
package com.bradavia.android.weixin.net.request;

/**
 * Asks for the title of a submitted link; the data holds "title".
 */
public class LinkInfoRequest extends BaseRequest
{
    public LinkInfoRequest(String url)
    {
        super(1039, "submit/linkinfo");
        put("url", url);
    }
}
