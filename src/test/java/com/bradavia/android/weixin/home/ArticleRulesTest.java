/*
 * Checks article list rules without a server. Items are parsed from JSON strings, day tags are
 * merged into the list, labels take text and a colour from a "$" string, and read or filtered
 * articles are removed. Items are built by article() and parse(), and typesOrIds reduces a result
 * to item types or to article ids for comparison.
 */
package com.bradavia.android.weixin.home;

import android.graphics.Color;

import com.bradavia.android.weixin.article.ArticleUtils;
import com.bradavia.android.weixin.cache.ArticleReadCache;
import com.bradavia.android.weixin.impl.ArticleListItemImpl;
import com.bradavia.android.weixin.widget.LableView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ArticleRulesTest
{
    /**
     * One list item as JSON: item type, article id, and recommenddate, the field the date tags
     * group by.
     */
    private static String article(int id, int type, String date)
    {
        return "{\"type\":" + type + ",\"article\":{\"articleinfo\":{\"id\":" + id + ",\"recommenddate\":\"" + date
            + "\"}}}";
    }

    private static List<ArticleListItemImpl> parse(String... items) throws Exception
    {
        // Arrays.toString joins the object strings as "[a, b]", which is valid JSON array text.
        return ArticleUtils.parseArticleItems(new JSONArray(Arrays.toString(items)));
    }

    /**
     * The flag picks what to compare: article ids when true, item types when false.
     */
    private static List<Integer> typesOrIds(List<ArticleListItemImpl> items, boolean ids)
    {
        List<Integer> values = new ArrayList<Integer>();
        for (ArticleListItemImpl item : items)
        {
            values.add(ids ? item.getArticleID() : item.getItemType());
        }
        return values;
    }

    @Test
    public void timeTagBeforeEachRecommendDay() throws Exception
    {
        List<ArticleListItemImpl> items = parse(article(1, 1, "2026/12/16 22:00"),
            article(2, 2, "2026/12/16 20:00"), article(3, 1, "2026/12/16 08:00"),
            article(4, 1, "2026/12/15 22:00"), article(5, 7, "2026/12/15"));
        // Five items go in but four come out; the one with type 7 is dropped during parsing.
        assertEquals(4, items.size());
        // 100 is the date tag. One tag precedes the three items of 2026/12/16, whatever their
        // times, and one precedes the item of 2026/12/15, giving 100, 1, 2, 1, 100, 1.
        assertEquals(Arrays.asList(100, 1, 2, 1, 100, 1), typesOrIds(ArticleUtils.mergeWithDateTags(items, null), false));
        // A single item still gets its own tag, and a null list yields an empty list rather than
        // null.
        assertEquals(Arrays.asList(100, 1), typesOrIds(ArticleUtils.mergeWithDateTags(items.subList(3, 4), null), false));
        assertTrue(ArticleUtils.mergeWithDateTags(null, null).isEmpty());
    }

    @Test
    public void labelTextAndColourOfTheMode()
    {
        LableView label = new LableView(RuntimeEnvironment.getApplication());
        // The text before "$" is shown. Of the two colours after it, true picks the second (green)
        // and false the first (red).
        label.setLabel("热门$#ff0000|#00ff00", true);
        assertEquals("热门", label.getText().toString());
        assertEquals(Color.GREEN, label.getCurrentTextColor());
        label.setLabel("热门$#ff0000|#00ff00", false);
        assertEquals(Color.RED, label.getCurrentTextColor());
        // Without "$" the whole string is the text, and the colour reads red, as after the
        // previous call.
        label.setLabel("新", false);
        assertEquals("新", label.getText().toString());
        assertEquals(Color.RED, label.getCurrentTextColor());
    }

    @Test
    public void readAndFilteredArticlesDropOut() throws Exception
    {
        List<ArticleListItemImpl> items = parse(article(11, 1, ""), article(12, 2, ""),
            article(13, 1, ""));
        ArticleReadCache.setRead(11);
        ArticleReadCache.setRead(12);
        // Both 11 and 12 are marked read, yet only 11 goes; 12, of type 2, stays along with unread
        // 13.
        assertEquals(Arrays.asList(12, 13), typesOrIds(ArticleUtils.removeReadItems(items), true));
        // The filter list holds only id 13; the result is just 12, with 13 removed and 11 absent
        // as well.
        assertEquals(Arrays.asList(12), typesOrIds(ArticleUtils.excludeFilteredItems(parse(article(13, 3, "")), items), true));
    }
}
