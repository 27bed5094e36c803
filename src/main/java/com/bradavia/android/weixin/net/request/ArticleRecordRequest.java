/*
 * Builds the reading-record request; every argument passes through put, so the long read time is
 * sent as its decimal text.
 */
package com.bradavia.android.weixin.net.request;

/**
 * Submits a reading record: the page's type and address and how long it was read.
 */
public class ArticleRecordRequest extends BaseRequest
{
    public ArticleRecordRequest(int type, String url, long timeLength)
    {
        super(1042, "article/record");
        put("type", type);
        put("url", url);
        put("timelength", timeLength);
    }
}
