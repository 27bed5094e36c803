/*
 * Checks the behaviour the goods screens depend on, against the local server: paging and refresh
 * in a category grid, the follow count and its selected state, the taken-down view, the picture
 * wheel with its dots, and the image-loading switch. Screens are opened through GoodsScreensTest's
 * helpers. Every network answer is awaited by pumping the main looper.
 */
package com.bradavia.android.weixin.goods;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.TestApi;
import com.bradavia.android.weixin.cache.image.ImageCache;
import com.bradavia.android.weixin.ui.activity.ContainerActivity;
import com.bradavia.android.weixin.ui.fragment.GoodsCategoryListFragment;
import com.bradavia.android.weixin.widget.LoadMoreGridView;
import com.tandy.android.fw2.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;

import apiserver.ApiServer;

import static com.bradavia.android.weixin.goods.GoodsScreensTest.openDetail;
import static com.bradavia.android.weixin.goods.GoodsScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the goods screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class GoodsRulesTest
{
    private ApiServer server;

    @Before
    public void setUp() throws Exception
    {
        server = TestApi.start();
    }

    @After
    public void tearDown()
    {
        server.stop();
    }

    @Test
    public void pagesUntilAnEmptyPageAndRefreshStartsAgain() throws Exception
    {
        Bundle args = new Bundle();
        args.putInt("KEY_GOODS_CATEGORY_ID", 1);
        FragmentActivity activity = GoodsScreensTest.open(GoodsCategoryListFragment.class.getName(), args);
        final LoadMoreGridView grid = (LoadMoreGridView) activity.findViewById(R.id.grd_goods_category);
        TestApi.waitFor(() -> grid.getCount() == 10);
        // Calls the grid's scroll callback directly with first visible 4, 6 visible and 10 in
        // total. Since 4 + 6 = 10 reaches the end, the next page is requested and adds 4 items.
        grid.onScroll(grid, 4, 6, 10);
        TestApi.waitFor(() -> grid.getCount() == 14);
        // Here 8 + 6 = 14 reaches the end again. The page that comes back adds nothing, and a
        // second end-of-list scroll leaves the count at 14.
        grid.onScroll(grid, 8, 6, 14);
        TestApi.settle();
        grid.onScroll(grid, 8, 6, 14);
        TestApi.settle();
        assertEquals(14, grid.getCount());
        // The listener sits in a private field, so reflection reads it to fire a refresh without a
        // gesture. The grid then drops back to a first page of 10.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.srl_goods_category))).onRefresh();
        TestApi.waitFor(() -> grid.getCount() == 10);
    }

    @Test
    public void followChangesCountByOneAndStateIsAskedOnResume() throws Exception
    {
        // A stored phone number is what lets the follow click go through. Without one, the click
        // opens the phone binding screen instead, as followNeedsLogin shows.
        PreferenceUtils.getInstance().putString("USER_PHONE", "13800000000");
        final FragmentActivity activity = openDetail(1001);
        // Each click toggles the follow: 7 becomes 8 and selected, then goes back to 7 and not
        // selected.
        activity.findViewById(R.id.lin_follow_goods).performClick();
        TestApi.waitFor(() -> text(activity, R.id.txv_follow_goods).equals("8"));
        assertTrue(activity.findViewById(R.id.txv_follow_goods).isSelected());
        activity.findViewById(R.id.lin_follow_goods).performClick();
        TestApi.waitFor(() -> text(activity, R.id.txv_follow_goods).equals("7"));
        assertFalse(activity.findViewById(R.id.txv_follow_goods).isSelected());

        // Follows directly on the server, outside the app, so a freshly built detail reads 8. The
        // selected mark is then awaited after a pause and resume.
        new URL(server.getHost() + "goods/follow?id=1001&type=1&phone=13800000000").openStream().close();
        ActivityController<ContainerActivity> controller = Robolectric.buildActivity(ContainerActivity.class,
            activity.getIntent()).setup();
        TestApi.waitFor(() -> text(controller.get(), R.id.txv_follow_goods).equals("8"));
        controller.pause().resume();
        TestApi.waitFor(() -> controller.get().findViewById(R.id.txv_follow_goods).isSelected());
        // Answers that come after the page has closed: a follow, then the detail itself.
        controller.get().findViewById(R.id.lin_follow_goods).performClick();
        // The page is destroyed before the answer to its follow click is handled. A second detail
        // is created and destroyed before its detail answer arrives. settle then lets both late
        // answers run, and the test passes only if nothing throws.
        controller.pause().stop().destroy();
        Robolectric.buildActivity(ContainerActivity.class, activity.getIntent()).create().start().stop().destroy();
        TestApi.settle();
    }

    @Test
    public void missingGoodsShowsTakenDownView() throws Exception
    {
        // Id 9 gets no goods back, so the detail shows the empty text and the buy button is not
        // shown.
        FragmentActivity activity = openDetail(9);
        assertEquals("哎呀,该好货已经下架啦~", text(activity, R.id.txv_empty_goods_detail));
        assertFalse(activity.findViewById(R.id.txv_buy_goods).isShown());
    }

    @Test
    public void picturesSplitIntoPagesWithDots() throws Exception
    {
        FragmentActivity three = openDetail(1001);
        assertEquals(3, ((ViewGroup) three.findViewById(R.id.lin_goods_indicator)).getChildCount());
        ViewPager pager = (ViewPager) three.findViewById(R.id.vip_goods_wheel);
        // Three pictures give three dots and a pager that starts at item 30 rather than 0. One
        // picture gives a single page and no dots.
        assertEquals(30, pager.getCurrentItem());
        FragmentActivity one = openDetail(1002);
        assertEquals(0, ((ViewGroup) one.findViewById(R.id.lin_goods_indicator)).getChildCount());
        assertEquals(1, ((ViewPager) one.findViewById(R.id.vip_goods_wheel)).getAdapter().getCount());
    }

    @Test
    public void imagesAreCachedUnlessPicturesAreOff() throws Exception
    {
        final File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ImageCache");
        // With image loading off, display leaves the view empty and never creates the cache
        // directory. Once it is turned on, one image yields exactly one cache file.
        PreferenceUtils.getInstance().putBoolean("IS_ENABLE_LOAD_IMAGE", false);
        ImageView off = new ImageView(RuntimeEnvironment.getApplication());
        ImageCache.display(off, server.getHost() + "goods/pic?c=00FF00");
        TestApi.settle();
        assertNull(off.getDrawable());
        assertFalse(dir.exists());

        PreferenceUtils.getInstance().putBoolean("IS_ENABLE_LOAD_IMAGE", true);
        final ImageView on = new ImageView(RuntimeEnvironment.getApplication());
        ImageCache.display(on, server.getHost() + "goods/pic?c=00FF00");
        TestApi.waitFor(() -> on.getDrawable() != null);
        assertEquals(1, dir.listFiles().length);
    }
}
