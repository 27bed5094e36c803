/*
 * Holds the keyword the server matched, starting empty.
 */
package com.bradavia.android.weixin.entity.resp;

/**
 * 搜索词联想: the keyword as the server read it (its suggested goods come beside it)
 */
public class SearchWordResEntity
{
    String keyword = "";

    public String getKeyword()
    {
        return keyword;
    }
}
