/*
 * Parses one goods item: the product record and the malls that sell it. GoodsInfo holds the
 * display and follow data, and MallInfo gives the id each mall uses for the item. Both nested
 * classes are read-only apart from the follow count.
 */
package com.bradavia.android.weixin.entity.resp;

import java.util.List;

/**
 * 商品: the goods item itself (goodsinfo) and the malls that sell it (mallinfo; a list item
 * carries no malls)
 */
public class GoodsItemRespEntity
{
    /**
     * Null when the answer has no goodsinfo object.
     */
    GoodsInfo goodsinfo;

    /**
     * Has no default, so it is null rather than empty when the key is missing; check it before
     * iterating.
     */
    List<MallInfo> mallinfo;

    public GoodsInfo getGoodsinfo()
    {
        return goodsinfo;
    }

    public List<MallInfo> getMallinfo()
    {
        return mallinfo;
    }

    /**
     * 商品信息. piclist holds the picture addresses joined by '$'; hasfavorites is 1 when the
     * logged-in user follows it.
     */
    public static class GoodsInfo
    {
        int id;

        int mallid;

        String title = "";

        String minpic = "";

        /**
         * For example, "a.jpg$b.jpg" holds two addresses. String.split needs "\\$", because a
         * plain "$" is a regex end anchor and would leave the string unsplit.
         */
        String piclist = "";

        /**
         * Kept as a string, so the price is shown exactly as the server formatted it.
         */
        String sellprice = "";

        String memo = "";

        String content = "";

        /**
         * The only field with a setter, so the count can be changed locally without asking the
         * server again.
         */
        int favoritescount;

        /**
         * 0 when the user does not follow the item, or when the key is missing.
         */
        int hasfavorites;

        public int getId()
        {
            return id;
        }

        public int getMallid()
        {
            return mallid;
        }

        public String getTitle()
        {
            return title;
        }

        public String getMinpic()
        {
            return minpic;
        }

        public String getPiclist()
        {
            return piclist;
        }

        public String getSellprice()
        {
            return sellprice;
        }

        public String getMemo()
        {
            return memo;
        }

        public String getContent()
        {
            return content;
        }

        public int getFavoritescount()
        {
            return favoritescount;
        }

        public void setFavoritescount(int favoritescount)
        {
            this.favoritescount = favoritescount;
        }

        public int getHasfavorites()
        {
            return hasfavorites;
        }
    }

    /**
     * 商城: the shop's id of the goods there (openiid), which the payment opens
     */
    public static class MallInfo
    {
        int mallid;

        /**
         * Starts empty, so a mall entry without the key yields "" and not null.
         */
        String openiid = "";

        public int getMallid()
        {
            return mallid;
        }

        public String getOpeniid()
        {
            return openiid;
        }
    }
}
