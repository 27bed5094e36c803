/*
 * Builds the request for recommended apps under code 1301; it sends no parameters.
 */
package com.bradavia.android.weixin.net.request;

/**
 * 推荐应用
 */
public class AppRecommendRequest extends BaseRequest
{
    public AppRecommendRequest()
    {
        super(1301, "app/recommend");
    }
}
