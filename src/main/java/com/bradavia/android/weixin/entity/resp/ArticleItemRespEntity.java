/*
 * Read-only article record parsed from JSON. The implicit no-argument constructor runs the field
 * initializers, so a missing string key leaves "" and a missing number leaves 0.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：文章信息
 */
public class ArticleItemRespEntity {
    @SerializedName("id")
    int id;

    @SerializedName("title")
    String title = "";

    @SerializedName("url")
    String url = "";

    /**
     * The publish date is shown with the article; grouping by day uses recommenddate.
     */
    @SerializedName("publishdate")
    String publishdate = "";

    /** yyyy/MM/dd, maybe followed by the time: the day the time tags group by. */
    @SerializedName("recommenddate")
    String recommenddate = "";

    /**
     * 0 when the answer has no count.
     */
    @SerializedName("hitcount")
    int hitcount;

    @SerializedName("smallpic")
    String smallpic = "";

    @SerializedName("largepic")
    String largepic = "";

    /** Picture addresses separated by commas. */
    @SerializedName("piclist")
    String piclist = "";

    /** 标签: text$#daycolor|#nightcolor */
    @SerializedName("articlemark")
    String articlemark = "";

    /** 微专题ID, 0 when the article is in no topic. */
    @SerializedName("topicid")
    int topicid;

    /** 1 plain, 2 video. */
    @SerializedName("contentmark")
    int contentmark;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public String getRecommenddate() {
        return recommenddate;
    }

    public int getHitcount() {
        return hitcount;
    }

    public String getSmallpic() {
        return smallpic;
    }

    public String getLargepic() {
        return largepic;
    }

    public String getPiclist() {
        return piclist;
    }

    public String getArticlemark() {
        return articlemark;
    }

    public int getTopicid() {
        return topicid;
    }

    public int getContentmark() {
        return contentmark;
    }
}
