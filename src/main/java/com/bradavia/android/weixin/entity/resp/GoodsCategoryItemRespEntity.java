/*
 * Read-only record of one goods category: its id, name and picture, with both strings starting
 * empty.
 */
package com.bradavia.android.weixin.entity.resp;

/**
 * 好货分类: id, name and picture of one goods category
 */
public class GoodsCategoryItemRespEntity
{
    int id;

    String name = "";

    String pic = "";

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getPic()
    {
        return pic;
    }
}
