/*
 * Read-only entity for one recommended app, filled from JSON through the SerializedName keys. Any
 * field whose key is missing stays null, or 0 for the id.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 推荐应用实体
 */
public class AppRecommendItemResEntity
{
    @SerializedName("id")
    int    id;
    @SerializedName("name")
    String name;
    /**
     * The JSON key is all lower case; the annotated names must match the server's keys exactly or
     * the field is left unset.
     */
    @SerializedName("thumburl")
    String thumburl;
    @SerializedName("version")
    String version;
    @SerializedName("pkgname")
    String pkgname;

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getThumburl()
    {
        return thumburl;
    }

    public String getVersion()
    {
        return version;
    }

    public String getPkgname()
    {
        return pkgname;
    }
}
