/*
 * Robolectric tests of the micro-number search screens, each run against a local API server that
 * is started before the test and stopped after it. A screen is opened by starting
 * ContainerActivity with a fragment class name and optional extras. The server answers
 * asynchronously, so every check that needs its data polls with TestApi.waitFor instead of
 * asserting at once. The small helpers read adapter items, build single cells, find the empty or
 * error view and capture the intent that a click starts. Together they let each test drive one
 * flow from typing or tapping through to the next screen.
 */
package com.bradavia.android.weixin.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.TestApi;
import com.bradavia.android.weixin.entity.resp.RecommendSearchItemRespEntity;
import com.bradavia.android.weixin.ui.activity.ContainerActivity;
import com.bradavia.android.weixin.ui.fragment.FindMicroNoSearchFragment;
import com.bradavia.android.weixin.ui.fragment.FindMicroNoSearchMoreFragment;
import com.bradavia.android.weixin.widget.LoadMoreGridView;
import com.bradavia.android.weixin.widget.LoadMoreListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest
{
    private ApiServer server;

    @Before
    public void setUp() throws Exception
    {
        // Each test gets its own server, and tearDown stops it, so no listener is left open
        // between tests.
        server = TestApi.start();
    }

    @After
    public void tearDown()
    {
        server.stop();
    }

    private static FragmentActivity open(String fragment, Bundle args)
    {
        // The fragment is chosen by class name under KEY_FRAGMENT_NAME, and args are merged into
        // the same extras, so the fragment name and the search arguments travel in one intent.
        Intent intent = new Intent().putExtra(ContainerActivity.KEY_FRAGMENT_NAME, fragment).putExtras(args);
        // setup() drives the activity through create, start and resume, so the fragment's views
        // exist when this returns.
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }

    private static FragmentActivity results(int type, String word)
    {
        Bundle args = new Bundle();
        // As the tests below show, type 1 opens the goods grid (grv_search_more) and type 2 opens
        // the article list (lsv_search_more).
        args.putInt("KEY_MICRONO_SEARCH_TYPE", type);
        args.putString("KEY_MICRONO_SEARCH_WORD", word);
        return open(FindMicroNoSearchMoreFragment.class.getName(), args);
    }

    private static String title(GridView grid, int position)
    {
        // The cast assumes the grid's adapter holds RecommendSearchItemRespEntity items; any other
        // item type throws ClassCastException.
        return ((RecommendSearchItemRespEntity) grid.getAdapter().getItem(position)).getTitle();
    }

    private static View cell(GridView grid, int position, int id)
    {
        // It asks the adapter for a new view with no convertView, so the check does not depend on
        // which children the grid has laid out.
        return grid.getAdapter().getView(position, null, grid).findViewById(id);
    }

    /** The text of the state view (empty or error) standing in for the results, if any. */
    private static String stateText(FragmentActivity activity)
    {
        // This assumes the state view is added to the same parent as the search bar, after every
        // other child.
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.lin_search_bar).getParent();
        View last = root.getChildAt(root.getChildCount() - 1);
        // When the last child is not a TextView, it returns "" instead of throwing, so a waitFor
        // on the expected text keeps polling until the view appears.
        return last instanceof TextView ? ((TextView) last).getText().toString() : "";
    }

    private static Intent click(FragmentActivity activity, int id)
    {
        activity.findViewById(id).performClick();
        // getNextStartedActivity takes the next recorded intent off the queue, or gives null when
        // the click started nothing, and the caller then fails on the null.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void wordsGoRoundOnRefreshAndATapSearchesTheMarkedWord() throws Exception
    {
        // The controller is kept, not just the activity, so the test can later run the screen back
        // through pause, stop and resume.
        ActivityController<ContainerActivity> screen = Robolectric.buildActivity(ContainerActivity.class,
            new Intent().putExtra(ContainerActivity.KEY_FRAGMENT_NAME, FindMicroNoSearchFragment.class.getName())).setup();
        FragmentActivity activity = screen.get();
        GridView grid = (GridView) activity.findViewById(R.id.grd_search_word);
        // Six words come back from the server; only then are adapter reads safe.
        TestApi.waitFor(() -> grid.getAdapter().getCount() == 6);
        assertEquals("早餐", title(grid, 0));
        // With this data, only the first cell shows its label view, and the second keeps it GONE.
        assertEquals(View.VISIBLE, cell(grid, 0, R.id.lbv_search_word_lable).getVisibility());
        assertEquals(View.GONE, cell(grid, 1, R.id.lbv_search_word_lable).getVisibility());

        // The text and the image refresh controls both fetch another batch. The first tap puts a
        // different word at position 0, and the second brings the original first word back, so
        // this data has two batches that alternate.
        activity.findViewById(R.id.txv_search_word_refresh).performClick();
        TestApi.waitFor(() -> title(grid, 0).equals("收纳"));
        activity.findViewById(R.id.imv_search_word_refresh).performClick();
        TestApi.waitFor(() -> title(grid, 0).equals("早餐"));

        // Before the tap, child 2's title is not selected; the tap below is what is expected to
        // mark it.
        assertFalse(grid.getChildAt(2).findViewById(R.id.txv_search_word_title).isSelected());
        // The view argument is null; position 2 and id 2 select the third word.
        grid.performItemClick(null, 2, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FindMicroNoSearchMoreFragment.class.getName(), next.getStringExtra(ContainerActivity.KEY_FRAGMENT_NAME));
        // A tapped word opens the results screen with search type 2, the same type the article
        // list uses.
        assertEquals(2, next.getIntExtra("KEY_MICRONO_SEARCH_TYPE", 0));
        assertEquals("旅行", next.getStringExtra("KEY_MICRONO_SEARCH_WORD"));
        // back from the results, the grid itself shows the tapped word selected
        screen.pause().stop().restart().start().resume();
        // Idling runs what the restart and resume posted, so the selected state of child 2 is
        // applied before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(grid.getChildAt(2).findViewById(R.id.txv_search_word_title).isSelected());
    }

    @Test
    public void typingShowsSuggestedGoodsAndTheButtonsOpenEachResultType() throws Exception
    {
        FragmentActivity activity = open(FindMicroNoSearchFragment.class.getName(), new Bundle());
        EditText edit = (EditText) activity.findViewById(R.id.edt_search);
        View button = activity.findViewById(R.id.btn_search);
        ListView goods = (ListView) activity.findViewById(R.id.lsv_search_goods);
        edit.setText("杯");
        // Enabling and showing the search button happens at once on setText; the goods suggestions
        // arrive later from the server.
        assertTrue(button.isEnabled() && button.getVisibility() == View.VISIBLE);
        TestApi.waitFor(() -> goods.getCount() == 2);
        assertEquals("不锈钢保温杯 500ml 大容量", goods.getItemAtPosition(0));
        // The goods button starts the results screen with type 1 and the typed word. The wxpager
        // button below starts it with type 2.
        Intent next = click(activity, R.id.txv_search_goods);
        assertEquals(1, next.getIntExtra("KEY_MICRONO_SEARCH_TYPE", 0));
        assertEquals("杯", next.getStringExtra("KEY_MICRONO_SEARCH_WORD"));
        assertEquals(2, click(activity, R.id.txv_search_wxpager).getIntExtra("KEY_MICRONO_SEARCH_TYPE", 0));

        // Text that is only spaces disables the button and clears the suggestions.
        edit.setText("  ");
        assertFalse(button.isEnabled());
        TestApi.waitFor(() -> goods.getCount() == 0);
        edit.setText("没有的东西");
        // For a word with no match, the suggestion list stays empty, yet the goods button still
        // searches the typed word.
        TestApi.settle();
        assertEquals(0, goods.getCount());
        assertEquals("没有的东西", click(activity, R.id.txv_search_goods).getStringExtra("KEY_MICRONO_SEARCH_WORD"));
    }

    @Test
    public void articleResultsPageOnAndANewKeywordStartsOver() throws Exception
    {
        FragmentActivity activity = results(2, "的");
        LoadMoreListView list = (LoadMoreListView) activity.findViewById(R.id.lsv_search_more);
        assertTrue(activity.findViewById(R.id.grv_search_more) == null);
        // A ListView with footers counts them in its adapter, so ten rows plus the footer views
        // means one full first page.
        TestApi.waitFor(() -> list.getAdapter().getCount() == 10 + list.getFooterViewsCount());
        assertTrue(list.getItemAtPosition(0).toString().startsWith("收纳高手的十个习惯\nshenghuo"));
        // The arguments (first 0, visible 11, total 11) report that the end of the list is in
        // view, which loads the next page; here it adds 3 rows, for 13 in all.
        list.onScroll(list, 0, 11, 11);
        TestApi.waitFor(() -> list.getAdapter().getCount() == 13 + list.getFooterViewsCount());
        // A second scroll to the end after the short page leaves the count at 13, so no further
        // page is added.
        list.onScroll(list, 0, 14, 14);
        TestApi.settle();
        assertEquals(13 + list.getFooterViewsCount(), list.getAdapter().getCount());

        EditText edit = (EditText) activity.findViewById(R.id.edt_search);
        // A new keyword replaces the rows instead of appending to them: 13 become 2.
        edit.setText("咖啡");
        TestApi.waitFor(() -> list.getAdapter().getCount() == 2 + list.getFooterViewsCount());
        edit.setText("没有的东西");
        // A keyword with no match replaces the list with the state view.
        TestApi.waitFor(() -> stateText(activity).equals("没有找到相关内容"));
    }

    @Test
    public void goodsResultsShowOnePageAndNoMatchShowsTheEmptyView() throws Exception
    {
        FragmentActivity activity = results(1, "杯");
        LoadMoreGridView grid = (LoadMoreGridView) activity.findViewById(R.id.grv_search_more);
        TestApi.waitFor(() -> grid.getCount() == 2);
        // Only the first 15 characters are compared, which take in the title, two spaces and the
        // currency sign.
        assertEquals("手工陶瓷马克杯 日式复古  ￥", grid.getItemAtPosition(1).toString().substring(0, 15));

        FragmentActivity none = results(1, "没有的东西");
        TestApi.waitFor(() -> stateText(none).equals("没有找到相关内容"));
        // The search bar stays visible while the empty view is shown.
        assertEquals(View.VISIBLE, none.findViewById(R.id.lin_search_bar).getVisibility());
    }
}
