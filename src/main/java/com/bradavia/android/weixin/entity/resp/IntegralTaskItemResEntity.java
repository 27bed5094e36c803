/*
 * One score task as the task list returns it. Its remaining count can be lowered locally after the
 * task is earned.
 */
package com.bradavia.android.weixin.entity.resp;

/**
 * 积分任务: its code, name, the times left to earn it and whether earning it shows a toast
 */
public class IntegralTaskItemResEntity
{
    int id;

    String configcode = "";

    String configname = "";

    /**
     * The setter lets the count drop right away without fetching the list again.
     */
    int remaintimes;

    /**
     * Left false when the key is missing, so no toast is shown by default.
     */
    boolean isshowtips;

    public String getConfigname()
    {
        return configname;
    }

    public int getRemaintimes()
    {
        return remaintimes;
    }

    public void setRemaintimes(int remaintimes)
    {
        this.remaintimes = remaintimes;
    }

    public boolean isshowtips()
    {
        return isshowtips;
    }
}
