/*
 * Sign-in state and result parsed from JSON. What the score means depends on which call produced
 * the answer.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：用户签到: consecutive sign days, whether signed today (1) and the score: what this sign
 * earned (0 when today was signed already), or the total when only the state was asked
 */
public class UserSignEntity {
    @SerializedName("currsigndays")
    Integer currsigndays;

    @SerializedName("issign")
    int issign;

    @SerializedName("score")
    Integer score;

    public Integer getCurrsigndays() {
        return currsigndays;
    }

    public int getIssign() {
        return issign;
    }

    public Integer getScore() {
        return score;
    }
}
