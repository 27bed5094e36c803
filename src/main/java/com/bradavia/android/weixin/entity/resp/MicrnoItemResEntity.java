/*
 * Holds an article's account alias, which starts empty.
 */
package com.bradavia.android.weixin.entity.resp;

/**
 * 微信号: the account an article comes from
 */
public class MicrnoItemResEntity
{
    String wxalias = "";

    public String getWxalias()
    {
        return wxalias;
    }
}
