package com.bradavia.android.weixin.entity.resp;

/**
 * 用户积分响应
 */
public class UserIntegralRespEntity
{
    /**
     * Null when the answer has no data object.
     */
    UserIntegralEntity data;

    public UserIntegralEntity getData()
    {
        return data;
    }
}
