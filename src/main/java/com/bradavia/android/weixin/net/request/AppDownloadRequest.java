/*
 * Builds the request for an app's download address, sending only the app id as "id".
 */
package com.bradavia.android.weixin.net.request;

/**
 * 应用下载地址
 */
public class AppDownloadRequest extends BaseRequest
{
    public AppDownloadRequest(int id)
    {
        super(1302, "app/download");
        put("id", id);
    }
}
