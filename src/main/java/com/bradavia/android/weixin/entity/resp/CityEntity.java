/*
 * One node of a two-level place tree, parsed from JSON. The tree is rebuilt by matching a pid to
 * the id of another entry.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 城市实体: a province (pid "0") or a city of the province whose id is its pid
 */
public class CityEntity
{
    @SerializedName("id")
    String id = "";

    /**
     * For example, a province with id "5" has pid "0", and its cities carry pid "5". Ids are
     * strings, so compare them with equals.
     */
    @SerializedName("pid")
    String pid = "";

    @SerializedName("name")
    String name = "";

    public String getId()
    {
        return id;
    }

    public String getPid()
    {
        return pid;
    }

    public String getName()
    {
        return name;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setPid(String pid)
    {
        this.pid = pid;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
