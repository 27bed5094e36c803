/*
 * Static helpers for the article list: they bind a tag label and a video flag onto a row, parse a
 * JSON array into typed list items by each element's "type" field, drop items that match filter
 * IDs or are already read, and insert date-tag entries into a merged list. saveReadRecords looks
 * up read records through the content resolver for a window of items around a position, and sends
 * a read report for each article that has no record yet, on Wi-Fi only. A static list of
 * recommended search items is shared by hasSearchItem, addSearchItem and toSearch; toSearch adds
 * the tapped item before it starts the search screen.
 */
package com.bradavia.android.weixin.article;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bradavia.android.weixin.net.RequestBuilder;
import com.bradavia.android.weixin.net.request.ReadArticleAction;
import com.bradavia.android.weixin.cache.ArticleReadCache;
import com.bradavia.android.weixin.cache.db.provider.ArticleContract;
import com.bradavia.android.weixin.log.ErrorLogger;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.entity.resp.RecommendSearchItemRespEntity;
import com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity;
import com.bradavia.android.weixin.entity.resp.TopTimeTagEntity;
import com.bradavia.android.weixin.impl.ArticleListItemImpl;
import com.bradavia.android.weixin.widget.LableView;
import com.bradavia.android.weixin.widget.ListArticleImageView;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：文章辅助类
 */
public class ArticleUtils {
    /**
     * Shared by every caller in the process and not synchronized; addSearchItem keeps equal items
     * out, so each entry is unique by equals.
     */
    private static List<RecommendSearchItemRespEntity> recommendSearchItems = new ArrayList<RecommendSearchItemRespEntity>();

    /**
     * 描述：增加文章上自定义标签
     *
     * @param itemRespEntity
     * @param lableView
     */
    public static void bindArticleMarks(final ArticleItemRespEntity itemRespEntity
            , final LableView lableView, ImageView imageView) {
        // Only a null label view ends the call early; the item is dereferenced below with no
        // check, so callers must pass a non-null entity.
        if (CheckUtils.isNull(lableView)) {
            return;
        }

        //默认不显示，
        lableView.setVisibility(View.GONE);
        //设置视频图片标记
        if (CheckUtils.isNotNull(imageView) && imageView instanceof ListArticleImageView) {
            ((ListArticleImageView) imageView).setVideoFlag(false);
        }

        // The article mark is applied first; a nonzero topic id below overwrites it with the topic
        // label, so the topic label wins when both are present.
        if (CheckUtils.isNotEmpty(itemRespEntity.getArticlemark())) {
            setLabelText(lableView, itemRespEntity.getArticlemark());
        }

        //微专题
        if (0 != itemRespEntity.getTopicid()) {
            lableView.setVisibility(View.VISIBLE);
            // The literal, including everything after '$', is handed unchanged to
            // LableView.setLabel through setLabelText.
            setLabelText(lableView, "专题$#f33535|#791a1a");
        } else {
            //当是其他类型
            if (1 != itemRespEntity.getContentmark()) {
                //视频
                if (2 == itemRespEntity.getContentmark()) {
                    // The video flag is turned on only when topicid is 0, contentmark is 2 and the
                    // view is a ListArticleImageView; contentmark 1 and every other value leave it
                    // false.
                    if (CheckUtils.isNotNull(imageView) && imageView instanceof ListArticleImageView) {
                        ((ListArticleImageView) imageView).setVideoFlag(true);
                    }
                }
            }
        }
    }

    /**
     * 描述：设置标签内容
     *
     * @param labelView
     * @param text
     */
    public static void setLabelText(final LableView labelView, final String text) {
        if (CheckUtils.isNull(labelView)) {
            return;
        }

        // Empty text hides the label rather than showing a blank one; otherwise the label is drawn
        // with ThemeManager's current night-mode state and then made visible.
        if (CheckUtils.isEmpty(text)) {
            labelView.setVisibility(View.GONE);
        } else {
            labelView.setLabel(text, ThemeManager.isNightMode());
            labelView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 描述：去掉过滤过的文章
     *
     * @param listFilterKeywords
     * @param listItems
     * @return
     */
    public static List<ArticleListItemImpl> excludeFilteredItems(final List<ArticleListItemImpl> listFilterKeywords, List<ArticleListItemImpl> listItems) {
        // Matches are collected first and removed afterwards, because removing from listItems
        // while iterating it would throw ConcurrentModificationException; listFilterKeywords must
        // be non-null whenever listItems has entries.
        if (!CheckUtils.isEmpty(listItems)) {
            List<ArticleListItemImpl> listFilteredItems = new ArrayList<ArticleListItemImpl>();

            for (ArticleListItemImpl item : listItems) {
                // An item is collected once for each filter entry with an equal filter ID, so it
                // may appear several times; removeAll copes with that. The cost is items times
                // filters.
                for (ArticleListItemImpl filterItem : listFilterKeywords) {
                    if (item.getFilterID() == filterItem.getFilterID()) {
                        listFilteredItems.add(item);
                    }
                }
            }

            if (CheckUtils.isNotEmpty(listFilteredItems)) {
                listItems.removeAll(listFilteredItems);
            }
        }

        // The same list instance is returned after being changed in place; a null or empty input
        // comes back as it was.
        return listItems;
    }

    /**
     * 描述：去除已经阅读过的文章
     *
     * @return
     */
    public static List<ArticleListItemImpl> removeReadItems(List<ArticleListItemImpl> listItems) {
        if (!CheckUtils.isEmpty(listItems)) {
            List<ArticleListItemImpl> listReadItems = new ArrayList<ArticleListItemImpl>();

            for (ArticleListItemImpl itemImpl : listItems) {
                // Only type-1 items are checked against ArticleReadCache by article ID; items of
                // every other type always stay.
                if (1 == itemImpl.getItemType()
                        && ArticleReadCache.isRead(itemImpl.getArticleID())) {

                    listReadItems.add(itemImpl);
                }
            }

            if (CheckUtils.isNotEmpty(listReadItems)) {
                listItems.removeAll(listReadItems);
            }
        }

        // Returns the caller's list, changed in place, not a copy.
        return listItems;
    }

    /**
     * 描述：按类型解析文章JSON数组
     *
     * @param jsonArray
     * @return
     */
    public static List<ArticleListItemImpl> parseArticleItems(JSONArray jsonArray) {
        List<ArticleListItemImpl> listItems = new ArrayList<ArticleListItemImpl>();

        // Values 1 to 4 of "type" each select a matching type token for JsonUtils.fromJson; any
        // other value, including a missing field that optInt reads as 0, leaves itemImpl null, so
        // the element is skipped.
        if (!CheckUtils.isEmpty(jsonArray)) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // A non-object element gives null here; the next call then throws, and the
                    // catch below logs it and moves on.
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    int type = jsonObject.optInt("type");
                    ArticleListItemImpl itemImpl = null;

                    switch (type) {
                        //头条
                        case 1:
                            itemImpl = JsonUtils.fromJson(jsonObject.toString(), new ArticleType1Token().getType());
                            break;

                        case 2:
                            itemImpl = JsonUtils.fromJson(jsonObject.toString(), new ArticleType2Token().getType());
                            break;

                        case 3:
                            itemImpl = JsonUtils.fromJson(jsonObject.toString(), new ArticleType3Token().getType());
                            break;

                        case 4:
                            itemImpl = JsonUtils.fromJson(jsonObject.toString(), new ArticleType4Token().getType());
                            break;

                        default:
                            break;
                    }

                    if (CheckUtils.isNotNull(itemImpl)) {
                        listItems.add(itemImpl);
                    }
                } catch (Exception ex) {
                    // A failure on one element loses only that element; the loop continues with
                    // the next index.
                    ErrorLogger.log(ex.toString());
                }
            }
        }

        // Never null: a null or empty array gives an empty list.
        return listItems;
    }

    /**
     * 描述：日期整理
     *
     * @param listNewest
     * @param listTodayAlbum
     */
    public static List<ArticleListItemImpl> mergeWithDateTags(List<ArticleListItemImpl> listNewest, final List<ArticleListItemImpl> listTodayAlbum) {
        // Parsing and then re-formatting the recommend date reduces it to a yyyy/MM/dd day key;
        // DateFormat.parse ignores trailing text, so dates with a time part after the day fall on
        // the same key.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

        //最终返回的结果
        List<ArticleListItemImpl> listResult = new ArrayList<ArticleListItemImpl>();

        //参加整理的所有文章
        List<ArticleListItemImpl> listItems = new ArrayList<ArticleListItemImpl>();

        if (CheckUtils.isEmpty(listNewest)) {
            listNewest = new ArrayList<ArticleListItemImpl>();
        }

        //合并相关的列表
        listItems.addAll(CheckUtils.isEmpty(listTodayAlbum) ? new ArrayList<ArticleListItemImpl>() : listTodayAlbum);
        listItems.addAll(listNewest);

        //处理完整的部分
        List<ArrayList<ArticleListItemImpl>> listItemsItemSub = new ArrayList<ArrayList<ArticleListItemImpl>>();

        //整理子项
        ArrayList<ArticleListItemImpl> listSubItems = new ArrayList<ArticleListItemImpl>();

        // Day key of the group that is open. A date that fails to parse also leaves an empty key,
        // so such an item that comes before any dated one matches this starting value and gets no
        // tag.
        String nextDateString = "";
        for (ArticleListItemImpl itemImpl : listItems) {
            // Every item but the last is handled here; the last one adds its own tag if needed,
            // closes the final group and ends the loop. The last item is cast without a type
            // check, so the merged list must end with a type-1 item.
            if (listItems.indexOf(itemImpl) != listItems.size() - 1) {
                // Items of other types carry no date and join whichever group is open.
                if (1 != itemImpl.getItemType()) {
                    listSubItems.add(itemImpl);
                    continue;
                } else {
                    String tempDateString = "";
                    try {
                        tempDateString = sdf.format(sdf.parse(((TopArticleItemContainerRespEntity) itemImpl).getArticle().getArticleinfo().getRecommenddate()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if (nextDateString.equals(tempDateString)) {
                        listSubItems.add(itemImpl);
                        continue;
                    }

                    // The open group is stored before a new one starts; on the first dated item
                    // this stores the undated items gathered so far, which may be none.
                    listItemsItemSub.add(listSubItems);

                    listSubItems = new ArrayList<ArticleListItemImpl>();
                    TopTimeTagEntity topTimeTagEntity = new TopTimeTagEntity();
                    // Type 100 marks the entry as a date tag; it keeps the raw recommend date, not
                    // the normalized day key.
                    topTimeTagEntity.setType(100);
                    topTimeTagEntity.setPublishdate(((TopArticleItemContainerRespEntity) itemImpl).getArticle().getArticleinfo().getRecommenddate());
                    listSubItems.add(topTimeTagEntity);
                    listSubItems.add(itemImpl);

                    nextDateString = tempDateString;
                }
            } else {
                String tempDateString = "";
                try {
                    tempDateString = sdf.format(sdf.parse(((TopArticleItemContainerRespEntity) itemImpl).getArticle().getArticleinfo().getRecommenddate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The last item gets a tag only if its day differs from the open group's.
                if (!nextDateString.equals(tempDateString)) {
                    TopTimeTagEntity topTimeTagEntity = new TopTimeTagEntity();
                    topTimeTagEntity.setType(100);
                    topTimeTagEntity.setPublishdate(((TopArticleItemContainerRespEntity) itemImpl).getArticle().getArticleinfo().getRecommenddate());
                    listSubItems.add(topTimeTagEntity);
                }

                listSubItems.add(itemImpl);
                listItemsItemSub.add(listSubItems);
                break;
            }
        }

        // Example: for A (type 1, day X), B (type 2), C (type 1, day X) and D (type 1, day Y), the
        // groups are [], [tag X, A, B, C] and [tag Y, D], flattened to tag X, A, B, C, tag Y, D.
        // With no items, no group is stored and the empty listNewest is returned.
        if (!CheckUtils.isEmpty(listItemsItemSub)) {
            for (ArrayList<ArticleListItemImpl> list : listItemsItemSub) {
                listResult.addAll(list);
            }
            listNewest = listResult;
        }

        return listNewest;
    }

    /**
     * 描述：对阅读集合批量阅读消息检查
     *
     * @param context
     * @param position
     * @param listItems
     */
    public static void saveReadRecords(final Context context, int position, List<ArticleListItemImpl> listItems) {
        if (NetworkUtils.isWifiConnected(context) && !CheckUtils.isEmpty(listItems)) {
            // The window is position - 9, floored at 0, up to position + 9 exclusive, capped at
            // the size. Example: position 4 in 30 items gives 0 to 13; position 25 gives 16 to 30.
            int startIndex = (position - 9 > 0) ? (position - 9) : 0;
            int endIndex = (position + 9 < listItems.size()) ? (position + 9) : listItems.size();

            try {
                // subList returns a view over the caller's list, not a copy.
                listItems = listItems.subList(startIndex, endIndex);
            } catch (IndexOutOfBoundsException ioex) {
                ErrorLogger.log(ioex.toString());
            }

            for (ArticleListItemImpl item : listItems) {
                // Only type-1 items hold an article to check.
                if (item.getItemType() == 1) {
                    TopArticleItemContainerRespEntity articleItem = (TopArticleItemContainerRespEntity) item;
                    int articleID = articleItem.getArticle().getArticleinfo().getId();

                    // Selects rows whose first projection column equals the article ID; the ID is
                    // an int, so it is joined into the selection string directly.
                    Cursor cursor = context.getContentResolver().query(ArticleContract.ReadRecordTable.CONTENT_URI
                            , ArticleContract.ReadRecordTable.PROJECTION, ArticleContract.ReadRecordTable.PROJECTION[0] + "=" + articleID, null, null);

                    int count = 0;
                    try {
                        // Any row means the article already has a record; the cursor is closed in
                        // finally whether or not reading it fails.
                        if (cursor.moveToFirst()) {
                            count = 1;
                        }
                    } catch (Exception ex) {
                        ErrorLogger.log(ex.toString());
                    } finally {
                        cursor.close();
                    }

                    // 尚无阅读记录时上报
                    if (0 == count) {
                        // Sends one request for each unrecorded article in the window, passing the
                        // "wifi" string; ArticleRecordCallback gets the context and ID to handle
                        // the result.
                        new RequestBuilder().setRequest(new ReadArticleAction(articleID, "wifi"))
                                .setListener(new ArticleRecordCallback(context, articleID)).execute();
                    }
                }
            }
        }
    }

    /**
     * Starts a new thread on each call to run ArticleRecordRunnable; synchronized covers only
     * creating and starting the thread, not the work it does. With a null context nothing is sent.
     */
    synchronized static void submitInBackground(final Context context, String url, long timeLenght, int type) {
        if (!CheckUtils.isNull(context)) {
            new Thread(new ArticleRecordRunnable(context, type, url, timeLenght)).start();
        }
    }

    /**
     * 描述：判断是否是重复的对象
     *
     * @param itemImpl
     * @return
     */
    public static boolean hasSearchItem(final RecommendSearchItemRespEntity itemImpl) {
        // Membership uses RecommendSearchItemRespEntity's equals; null gives false without
        // searching the list.
        return CheckUtils.isNull(itemImpl) ? false : recommendSearchItems.contains(itemImpl);
    }

    /**
     * 描述：添加搜索
     *
     * @param itemImpl
     */
    public static void addSearchItem(final RecommendSearchItemRespEntity itemImpl) {
        if (CheckUtils.isNull(itemImpl)) {
            return;
        }

        // The contains check before add keeps one entry per equal item; it is linear in the list
        // size.
        if (!(recommendSearchItems.contains(itemImpl))) {
            recommendSearchItems.add(itemImpl);
        }
    }

    /**
     * 描述：搜索推荐词: marks the word (the grid shows it selected) and opens the article results for it
     *
     * @param activity
     * @param entity
     */
    public static void toSearch(final Activity activity, final RecommendSearchItemRespEntity entity) {
        // The entity must be non-null: addSearchItem ignores null, but getTitle below would throw.
        addSearchItem(entity);
        Bundle bundle = new Bundle();
        // The search word comes from the entity's title; the two int extras have the same values
        // on every call.
        bundle.putInt("KEY_WORDS_COME_FROM", 1);
        bundle.putInt("KEY_MICRONO_SEARCH_TYPE", 2);
        bundle.putString("KEY_MICRONO_SEARCH_WORD", entity.getTitle());
        IntentUtils.startMicroNoSearchMore(activity, bundle);
    }
}
