/*
 * Builds the search/word request; the size goes first as "size", then the keyword exactly as typed
 * under "keyword".
 */
package com.bradavia.android.weixin.net.request;

/**
 * What the server suggests for a keyword as it is typed: the keyword it read and up to size
 * matching goods.
 */
public class SearchRequest extends BaseRequest
{
    public SearchRequest(int size, String keyword)
    {
        super(6002, "search/word");
        put("size", size);
        put("keyword", keyword);
    }
}
