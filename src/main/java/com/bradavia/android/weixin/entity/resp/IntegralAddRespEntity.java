/*
 * Wraps the add-score result; data is null when the answer has no data object.
 */
package com.bradavia.android.weixin.entity.resp;

/**
 * 加积分响应
 */
public class IntegralAddRespEntity
{
    IntegralAddEntity data;

    public IntegralAddEntity getData()
    {
        return data;
    }
}
