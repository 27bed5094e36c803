/*
 * Result of an add-score call. Every field is a string, including score and remaintimes, which
 * must be parsed before any arithmetic.
 */
package com.bradavia.android.weixin.entity.resp;

/**
 * 加积分结果: resultcode "-1" when nothing was added
 */
public class IntegralAddEntity
{
    /**
     * Compare it with "-1".equals(resultcode); the field starts empty, not null.
     */
    String resultcode = "";

    String resultmessage = "";

    String configcode = "";

    String score = "";

    String remaintimes = "";

    public String getResultcode()
    {
        return resultcode;
    }

    public String getResultmessage()
    {
        return resultmessage;
    }

    public String getConfigcode()
    {
        return configcode;
    }

    public String getScore()
    {
        return score;
    }

    public String getRemaintimes()
    {
        return remaintimes;
    }
}
