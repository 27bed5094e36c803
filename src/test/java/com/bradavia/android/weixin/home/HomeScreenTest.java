/*
 * Drives HomeActivity with an ApiServer running. It covers the article list grouped by day, with
 * labels, video marks, paging and refresh, and read records saved on Wi‑Fi. It also covers the
 * daily sign-in on the title bar, including its night icon and an answer that arrives after the
 * screen closes, and the find tab's entries and share dialog. articles() waits until the main list
 * holds a given row count plus one and returns its adapter. text() renders one row's text, and
 * click() returns the fragment name of the ContainerActivity a tap starts. Each test starts its
 * own server and clears the cached sign days first.
 */
package com.bradavia.android.weixin.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.TestApi;
import com.bradavia.android.weixin.article.ThemeManager;
import com.bradavia.android.weixin.cache.ArticleReadCache;
import com.bradavia.android.weixin.cache.UserCache;
import com.bradavia.android.weixin.cache.db.provider.ArticleContract;
import com.bradavia.android.weixin.ui.activity.ContainerActivity;
import com.bradavia.android.weixin.ui.activity.HomeActivity;
import com.bradavia.android.weixin.ui.fragment.ApkDownloadManagerFragment;
import com.bradavia.android.weixin.ui.fragment.FindMicroNoSearchFragment;
import com.bradavia.android.weixin.ui.fragment.FindPushInformationFragment;
import com.bradavia.android.weixin.ui.fragment.GoodsSubmitFragment;
import com.bradavia.android.weixin.ui.fragment.SettingFragment;
import com.bradavia.android.weixin.ui.fragment.SystemMsgListFragment;
import com.bradavia.android.weixin.ui.fragment.TitleFragment;
import com.bradavia.android.weixin.ui.fragment.UserBangPhoneFragment;
import com.bradavia.android.weixin.widget.ListArticleImageView;
import com.tandy.android.fw2.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest
{
    private ApiServer server;

    private HomeActivity home;

    @Before
    public void start() throws Exception
    {
        server = TestApi.start();
        UserCache.setSignDays(null);
    }

    @After
    public void stop()
    {
        server.stop();
    }

    private ListAdapter articles(final int rows) throws Exception
    {
        final ListView list = (ListView) home.findViewById(R.id.lsv_main);
        // The adapter always holds one row beyond the articles; at 12 rows, index 12 is that extra
        // row, whose first child loads more.
        TestApi.waitFor(() -> list.getAdapter().getCount() == rows + 1);
        return list.getAdapter();
    }

    private String text(ListAdapter adapter, int position, int id)
    {
        View row = adapter.getView(position, null, (ListView) home.findViewById(R.id.lsv_main));
        // id 0 means the row itself is the TextView, as for date tag rows.
        return ((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString();
    }

    private String click(int id)
    {
        home.findViewById(id).performClick();
        // Idling the main looper lets the click's posted work run before the started intent is
        // read; null means nothing was started.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : next.getStringExtra(ContainerActivity.KEY_FRAGMENT_NAME);
    }

    @Test
    public void articlesByDayWithMarksMoreAndRefresh() throws Exception
    {
        home = Robolectric.setupActivity(HomeActivity.class);
        ListAdapter adapter = articles(12);
        // Row 0 is the date tag for the first day and row 9 the tag for the next day, so eight
        // rows separate them.
        assertEquals("2026/12/16", text(adapter, 0, 0));
        assertEquals("早餐这样吃，一上午都不饿", text(adapter, 1, R.id.txv_article_title));
        assertEquals("热门", text(adapter, 1, R.id.lbv_article_lable));
        assertEquals("专题", text(adapter, 7, R.id.lbv_article_lable));
        // A null parent is enough to inflate the row and check its video flag.
        View video = adapter.getView(4, null, null).findViewById(R.id.imv_article_pic);
        assertTrue(((ListArticleImageView) video).isVideoFlag());
        assertEquals("2026/12/15", text(adapter, 9, 0));

        ListView list = (ListView) home.findViewById(R.id.lsv_main);
        // Position 1 is the first article, 101; clicking it marks it read and opens its page URL.
        list.performItemClick(null, 1, 1);
        assertTrue(ArticleReadCache.isRead(101));
        assertEquals("http://mp.weixin.qq.com/s/a101", shadowOf(home).getNextStartedActivity().getDataString());

        ((ViewGroup) list.getAdapter().getView(12, null, list)).getChildAt(0).performClick();
        // Loading more brings the list to 23 rows, with the 2026/12/14 tag at 18.
        adapter = articles(23);
        assertEquals("2026/12/14", text(adapter, 18, 0));

        home.findViewById(R.id.txv_title_name).performClick();
        // Tapping the title reloads rather than appends: 11 rows, with a different first article.
        adapter = articles(11);
        assertEquals("五分钟学会手冲咖啡", text(adapter, 1, R.id.txv_article_title));
    }

    @Test
    public void readsAroundThePageReportedOnWifi() throws Exception
    {
        home = Robolectric.setupActivity(HomeActivity.class);
        articles(12);
        // No read records are saved before the network is Wi‑Fi.
        assertEquals("", recorded());
        // Makes the active network a connected Wi‑Fi network, so the next refresh saves read
        // records.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        home.findViewById(R.id.txv_title_name).performClick();
        // recorded sorts by ARTICLE_ID, so the expected ids are in ascending order.
        TestApi.waitFor(() -> recorded().equals("101,102,104,106,107"));
        home.findViewById(R.id.txv_title_name).performClick();
        // articles(12) runs inside the condition, so each poll waits for the list again before
        // reading row 1's info text.
        TestApi.waitFor(() -> text(articles(12), 1, R.id.txv_article_info).endsWith("阅读 101"));
    }

    private String recorded()
    {
        // Returns ARTICLE_ID values joined by commas in ascending order, or an empty string when
        // the table is empty.
        Cursor cursor = home.getContentResolver().query(ArticleContract.ReadRecordTable.CONTENT_URI,
            ArticleContract.ReadRecordTable.PROJECTION, null, null, ArticleContract.ReadRecordTable.ARTICLE_ID);
        StringBuilder ids = new StringBuilder();
        while (cursor.moveToNext())
        {
            ids.append(ids.length() == 0 ? "" : ",").append(cursor.getInt(0));
        }
        cursor.close();
        return ids.toString();
    }

    @Test
    public void signOncePerDay() throws Exception
    {
        // A title bar given no arguments resumes without a page name.
        FragmentActivity bare = Robolectric.setupActivity(FragmentActivity.class);
        bare.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TitleFragment()).commitNow();
        home = Robolectric.setupActivity(HomeActivity.class);
        // With no stored phone, the sign icon opens the phone-binding page instead of signing.
        assertEquals(UserBangPhoneFragment.class.getName(), click(R.id.imv_title_sign));
        PreferenceUtils.getInstance().putString("USER_PHONE", "13912345678");
        // A fresh HomeActivity is needed so that the title bar reads the phone just stored.
        home = Robolectric.setupActivity(HomeActivity.class);
        TestApi.settle();
        // The page stayed open since yesterday, when the user signed; the tap comes after midnight.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS));
        PreferenceUtils.getInstance().putString("IS_TODAY", yesterday);
        // The title fragment also keeps both dates in private fields; reflection sets them to
        // yesterday so its in-memory state matches the stored one.
        Fragment title = home.getSupportFragmentManager().findFragmentById(R.id.frl_home_title);
        for (String name : new String[] {"today", "lastSignDate"})
        {
            Field field = TitleFragment.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(title, yesterday);
        }
        home.findViewById(R.id.imv_title_sign).performClick();
        TestApi.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The first sign reports a streak of one day, and the cache now holds 1 sign day.
        assertEquals("已连续签到1天，获得5积分", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(Integer.valueOf(1), UserCache.getSignDays());
        ImageView icon = (ImageView) home.findViewById(R.id.imv_title_sign);
        assertEquals(R.mipmap.ic_main_signed, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // After a toggle and an idle, the icon switches to the night version; the second toggle
        // restores day mode for the steps that follow.
        ThemeManager.toggleNightMode();
        ShadowLooper.idleMainLooper();
        assertEquals(R.mipmap.ic_main_signed_night, shadowOf(icon.getDrawable()).getCreatedFromResId());
        ThemeManager.toggleNightMode();

        // A second tap on the same day only shows the toast.
        icon.performClick();
        assertEquals("今日已经签到", ShadowToast.getTextOfLatestToast());
        // Forgetting the day on the phone asks the server, which keeps the day's sign.
        PreferenceUtils.getInstance().putString("IS_TODAY", "");
        ShadowToast.reset();
        home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.imv_title_sign).performClick();
        TestApi.waitFor(() -> "今日已经签到".equals(ShadowToast.getTextOfLatestToast()));

        // Another user's first sign, whose answer comes after the home screen has closed.
        PreferenceUtils.getInstance().putString("USER_PHONE", "13900000000");
        PreferenceUtils.getInstance().putString("IS_TODAY", "");
        // Keeping the controller lets the activity be destroyed while the sign request is pending.
        // The final settle lets the answer arrive, and the test passes as long as nothing throws.
        ActivityController<HomeActivity> left = Robolectric.buildActivity(HomeActivity.class).setup();
        TestApi.settle();
        left.get().findViewById(R.id.imv_title_sign).performClick();
        left.pause().stop().destroy();
        TestApi.settle();
    }

    @Test
    public void findEntriesAndShare() throws Exception
    {
        home = Robolectric.setupActivity(HomeActivity.class);
        // On the goods tab, the title's sign icon opens the goods submit page instead.
        click(R.id.txv_tab_goods);
        assertEquals(GoodsSubmitFragment.class.getName(), click(R.id.imv_title_sign));
        click(R.id.txv_tab_find);
        assertEquals("发现", ((TextView) home.findViewById(R.id.txv_title_name)).getText().toString());
        assertEquals(FindMicroNoSearchFragment.class.getName(), click(R.id.txv_find_search));
        assertEquals(FindPushInformationFragment.class.getName(), click(R.id.txv_find_push));
        assertEquals(SystemMsgListFragment.class.getName(), click(R.id.txv_find_system_msg));
        assertEquals(ApkDownloadManagerFragment.class.getName(), click(R.id.txv_find_download));
        assertEquals(SettingFragment.class.getName(), click(R.id.txv_find_setting));

        // On the find tab, the same icon shows the share dialog.
        click(R.id.imv_title_sign);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("推荐一个好用的应用", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The started intent is a chooser; the ACTION_SEND inside its EXTRA_INTENT carries the
        // dialog's text.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("推荐一个好用的应用", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
