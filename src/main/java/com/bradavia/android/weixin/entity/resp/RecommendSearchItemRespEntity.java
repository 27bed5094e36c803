/*
 * A recommended search word with its label. Equality depends on the title alone, so sets and lists
 * match words across pages.
 */
package com.bradavia.android.weixin.entity.resp;

/**
 * 推荐搜索词: the word and its label (mark, "text$#day|#night"). Two items are the same word when
 * their titles are equal, so a word marked once stays marked on later pages.
 */
public class RecommendSearchItemRespEntity
{
    String title = "";

    String mark = "";

    public String getTitle()
    {
        return title;
    }

    public String getMark()
    {
        return mark;
    }

    @Override
    public boolean equals(Object o)
    {
        // The mark is ignored, so two items with the same title and different marks are equal. A
        // null title, possible only after parsing an explicit null, fails here.
        return o instanceof RecommendSearchItemRespEntity && title.equals(((RecommendSearchItemRespEntity) o).title);
    }

    @Override
    public int hashCode()
    {
        // Hashes the title alone to match equals, so a HashSet keeps only one item per word.
        return title.hashCode();
    }
}
