/*
 * Task list answer with its own success flag. data has no default and is null when the answer has
 * none.
 */
package com.bradavia.android.weixin.entity.resp;

import java.util.ArrayList;

/**
 * 积分任务列表响应
 */
public class IntegralTaskListResEntity
{
    boolean success;

    ArrayList<IntegralTaskItemResEntity> data;

    public boolean getSuccess()
    {
        return success;
    }

    public ArrayList<IntegralTaskItemResEntity> getData()
    {
        return data;
    }
}
