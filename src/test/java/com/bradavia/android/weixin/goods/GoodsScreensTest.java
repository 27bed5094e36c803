/*
 * Walks each goods screen once against the local server: the goods tab, category list, detail,
 * follow, buy and share. GoodsRulesTest reuses the static helpers. open builds a ContainerActivity
 * hosting the named fragment with the given arguments. openDetail also waits until the detail
 * shows either a title or its empty view, so callers always start from a page that has had its
 * answer.
 */
package com.bradavia.android.weixin.goods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.sdk.android.trade.TradeService;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.TestApi;
import com.bradavia.android.weixin.entity.base.ShareEntity;
import com.bradavia.android.weixin.ui.activity.ContainerActivity;
import com.bradavia.android.weixin.ui.activity.HomeActivity;
import com.bradavia.android.weixin.ui.fragment.GoodsCategoryListFragment;
import com.bradavia.android.weixin.ui.fragment.GoodsDetailFragment;
import com.bradavia.android.weixin.ui.fragment.PaySuccessFragment;
import com.bradavia.android.weixin.ui.fragment.UserBangPhoneFragment;
import com.bradavia.android.weixin.ui.frg.dialog.DialogArticleDetailShareFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** One short run through each goods screen. */
@RunWith(RobolectricTestRunner.class)
public class GoodsScreensTest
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

    static FragmentActivity open(String fragment, Bundle args)
    {
        // ContainerActivity picks its fragment by the KEY_FRAGMENT_NAME extra, and putExtras
        // copies the arguments alongside it.
        Intent intent = new Intent().putExtra(ContainerActivity.KEY_FRAGMENT_NAME, fragment).putExtras(args);
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }

    static FragmentActivity openDetail(int goodsId) throws Exception
    {
        Bundle args = new Bundle();
        args.putInt("KEY_GOODS_ID", goodsId);
        final FragmentActivity activity = open(GoodsDetailFragment.class.getName(), args);
        // Either outcome ends the wait: a title for goods that exist, or the empty view for
        // missing ones such as id 9.
        TestApi.waitFor(() -> text(activity, R.id.txv_goods_detail_title).length() > 0
            || activity.findViewById(R.id.txv_empty_goods_detail) != null);
        return activity;
    }

    static String text(FragmentActivity activity, int id)
    {
        // Casts without any check, so the id must name a TextView that is present in the current
        // layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void goodsPageOpensCategory() throws Exception
    {
        final HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.txv_tab_goods).performClick();
        // The hot grid exists only once the goods tab has loaded, so the wait checks that it is
        // there before counting its 4 items.
        TestApi.waitFor(() -> home.findViewById(R.id.grd_hot_goods) != null
            && ((GridView) home.findViewById(R.id.grd_hot_goods)).getCount() == 4);
        home.findViewById(R.id.txv_title_name).performClick();
        TestApi.waitFor(() -> ((GridView) home.findViewById(R.id.grd_hot_goods)).isShown());
        GridView grid = (GridView) home.findViewById(R.id.grd_hot_goods);
        // Position 1, the second category, opens the category list with id 2 and that category's
        // name.
        grid.performItemClick(null, 1, 1);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(GoodsCategoryListFragment.class.getName(), next.getStringExtra(ContainerActivity.KEY_FRAGMENT_NAME));
        assertEquals(2, next.getIntExtra("KEY_GOODS_CATEGORY_ID", 0));
        assertEquals("居家", next.getStringExtra("KEY_GOODS_CATEGORY_NAME"));
    }

    @Test
    public void categoryListOpensDetail() throws Exception
    {
        Bundle args = new Bundle();
        args.putInt("KEY_GOODS_CATEGORY_ID", 3);
        args.putString("KEY_GOODS_CATEGORY_NAME", "美食");
        final FragmentActivity activity = open(GoodsCategoryListFragment.class.getName(), args);
        final GridView grid = (GridView) activity.findViewById(R.id.grd_goods_category);
        // Category 3 yields 6 goods. The back title shows the name that was passed in the
        // arguments.
        TestApi.waitFor(() -> grid.getCount() == 6);
        assertEquals("美食", text(activity, R.id.txv_back_title));
        grid.performItemClick(null, 0, 0);
        // The item at position 0 is goods 1023.
        assertEquals(1023, shadowOf(activity).getNextStartedActivity().getIntExtra("KEY_GOODS_ID", 0));
    }

    @Test
    public void detailShowsGoods() throws Exception
    {
        FragmentActivity activity = openDetail(1001);
        assertEquals("￥129.00", text(activity, R.id.txv_goods_detail_price));
        assertEquals("精选好货，包邮。", text(activity, R.id.txv_goods_detail_memo));
        assertEquals("7", text(activity, R.id.txv_follow_goods));
        Fragment detail = activity.getSupportFragmentManager().findFragmentByTag(GoodsDetailFragment.class.getName());
        // The content web view is added by a child fragment, so pending child transactions are run
        // before the container is read.
        detail.getChildFragmentManager().executePendingTransactions();
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.frl_goods_detail_content)).getChildAt(0);
        // The goods HTML reaches the web view through loadDataWithBaseURL, and this reads the last
        // data passed to it.
        assertEquals("<p>蓝牙耳机 半入耳式 长续航</p><p>好货推荐：品质可靠，价格实惠。</p>",
            shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void followNeedsLogin() throws Exception
    {
        FragmentActivity activity = openDetail(1001);
        // With no stored phone number, the click opens the phone binding screen and the count
        // stays at 7.
        activity.findViewById(R.id.lin_follow_goods).performClick();
        assertEquals(UserBangPhoneFragment.class.getName(),
            shadowOf(activity).getNextStartedActivity().getStringExtra(ContainerActivity.KEY_FRAGMENT_NAME));
        assertEquals("7", text(activity, R.id.txv_follow_goods));
    }

    @Test
    public void buyOpensPaySuccessOnlyWhenPaid() throws Exception
    {
        FragmentActivity activity = openDetail(1005);
        activity.findViewById(R.id.txv_buy_goods).performClick();
        // Clicking buy alone starts nothing. Only a reported payment leads to the pay success
        // screen for goods 1005.
        assertNull(shadowOf(activity).getNextStartedActivity());
        TradeService.payForTest();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaySuccessFragment.class.getName(), next.getStringExtra(ContainerActivity.KEY_FRAGMENT_NAME));
        // The pay success screen is built from the intent the detail started, and it shows the
        // title of goods 1005.
        FragmentActivity paid = Robolectric.buildActivity(ContainerActivity.class, next).setup().get();
        assertEquals("手机支架 桌面可折叠", text(paid, R.id.txv_pay_success_title));
    }

    @Test
    public void shareOpensDialogOfTypeThree() throws Exception
    {
        FragmentActivity activity = openDetail(1001);
        activity.findViewById(R.id.imb_goods_detail_share).performClick();
        Fragment detail = activity.getSupportFragmentManager().findFragmentByTag(GoodsDetailFragment.class.getName());
        // The share dialog is shown through the detail's child fragment manager and is found there
        // by its class-name tag.
        detail.getChildFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) detail.getChildFragmentManager()
            .findFragmentByTag(DialogArticleDetailShareFragment.class.getName());
        ShareEntity share = dialog.getArguments().getParcelable("KEY_SHARE_ENTITY");
        // Type 3 and the goods id travel in the dialog's KEY_SHARE_ENTITY argument.
        assertEquals(3, share.getType());
        assertEquals(1001, share.getId());
    }
}
