/*
 * The user's scores: the earned total as a string and the current balance as an int.
 */
package com.bradavia.android.weixin.entity.resp;

/**
 * 用户积分: the score earned in all and the score the user holds now
 */
public class UserIntegralEntity
{
    String totalscore;

    int currenttotalscore;

    public String getTotalscore()
    {
        return totalscore;
    }

    public int getCurrenttotalscore()
    {
        return currenttotalscore;
    }
}
