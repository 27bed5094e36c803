/*
 * Tests system messages, push messages and integral tasks with an ApiServer running. It records
 * which local broadcasts fire and reads counts through MsgCountHelper, notifications through the
 * shadow NotificationManager, and tables through ProjectApplication.dbUtils. Pushes go through
 * MiPushClient.deliver, and integral actions go through package-scoped broadcasts, each followed
 * by settle. Screens open in ContainerActivity, with the fragment named by KEY_FRAGMENT_NAME.
 */
package com.bradavia.android.weixin.message;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.TestApi;
import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.article.MsgCountHelper;
import com.bradavia.android.weixin.article.SystemMsgSync;
import com.bradavia.android.weixin.cache.CacheManager;
import com.bradavia.android.weixin.entity.resp.IntegralTaskItemResEntity;
import com.bradavia.android.weixin.entity.resp.SystemMsgRespEntity;
import com.bradavia.android.weixin.ui.activity.ContainerActivity;
import com.bradavia.android.weixin.ui.fragment.FindPushInformationFragment;
import com.bradavia.android.weixin.ui.fragment.SystemMsgListFragment;
import com.bradavia.android.weixin.util.UserSharedPreHelper;
import com.lidroid.xutils.db.sqlite.Selector;
import com.tandy.android.fw2.utils.PreferenceUtils;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageTest
{
    private ApiServer server;

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Actions of the local broadcasts received, filled by the receiver registered in start for
     * three actions.
     */
    private final List<String> local = new ArrayList<String>();

    @Before
    public void start() throws Exception
    {
        server = TestApi.start();
        BroadcastReceiver receiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                local.add(intent.getAction());
            }
        };
        for (String action : new String[] { "ACTION_MSG_COUNT", "ACTION_TASK_COUNT", "ACTION_TOTAL_SCORE" })
        {
            LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter(action));
        }
    }

    @After
    public void stop()
    {
        server.stop();
    }

    /**
     * setup runs the container through create, start and resume, so its fragment is in place when
     * the controller returns.
     */
    private static ActivityController<ContainerActivity> open(Intent intent)
    {
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup();
    }

    private static Intent screen(Class<?> fragment)
    {
        return new Intent().putExtra(ContainerActivity.KEY_FRAGMENT_NAME, fragment.getName());
    }

    /**
     * The count of unread system messages kept by MsgCountHelper.
     */
    private int systemCount()
    {
        return MsgCountHelper.getMsgCount().getMsgSystemCount();
    }

    private List<Notification> notifications()
    {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
            .getAllNotifications();
    }

    private void push(String channel, int minpv, String pid, String url) throws Exception
    {
        // Builds push content with minpv, pid, channel, notify 0, a title and a url, delivers it
        // to the app, then settles.
        MiPushClient.deliver(app, new MiPushMessage("t", "d", "{\"minpv\":" + minpv + ",\"pid\":\"" + pid
            + "\",\"channel\":\"" + channel + "\",\"notify\":0,\"title\":\"推送\",\"url\":\"" + url + "\"}"), null);
        TestApi.settle();
    }

    @Test
    public void systemMessagesSyncListAndCount() throws Exception
    {
        ActivityController<ContainerActivity> controller = open(screen(SystemMsgListFragment.class));
        final ListView list = (ListView) controller.get().findViewById(R.id.lsv_load_more);
        // Three messages plus one extra row in the adapter.
        TestApi.waitFor(() -> list.getAdapter().getCount() == 3 + 1);
        SystemMsgRespEntity first = (SystemMsgRespEntity) list.getAdapter().getItem(0);
        assertEquals("新版本更新说明", first.getTitle());
        // After the sync, the stored server timestamp is the value the server sent.
        assertEquals("1796400000000", PreferenceUtils.getInstance().getString("SERVER_TIME_STAMP"));
        // Four new messages stored (one withdrawn, status 0) raise the count by four
        assertEquals(4, systemCount());
        assertTrue(local.contains("ACTION_MSG_COUNT"));

        // Known messages sent again are updates: the count stays
        PreferenceUtils.getInstance().putString("SERVER_TIME_STAMP", "1796000000000");
        final boolean[] synced = new boolean[1];
        SystemMsgSync.sync(app, () -> synced[0] = true);
        TestApi.waitFor(() -> synced[0]);
        // After the older timestamp is stored and the sync reruns, the table still holds four
        // rows, so the resent ids replace existing rows.
        assertEquals(4, ProjectApplication.dbUtils.findAll(Selector.from(SystemMsgRespEntity.class)).size());
        assertEquals(4, systemCount());

        controller.destroy();
        // Destroying the list screen resets the system count to 0.
        assertEquals(0, systemCount());
    }

    @Test
    public void noSystemMessagesShowEmptyView() throws Exception
    {
        // With the timestamp the first sync stores, the list finds no messages and shows its empty
        // view.
        PreferenceUtils.getInstance().putString("SERVER_TIME_STAMP", "1796400000000");
        final FragmentActivity activity = open(screen(SystemMsgListFragment.class)).get();
        TestApi.waitFor(() -> activity.findViewById(R.id.txv_system_msg_empty) != null);
        assertEquals(0, systemCount());
    }

    @Test
    public void pushNotifiesPreloadsAndOpensPage() throws Exception
    {
        TestApi.settle();
        // alias is OR-ed over every broadcast sent so far, so a single set-alias command message
        // anywhere suffices.
        boolean alias = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents())
        {
            Object message = sent.getSerializableExtra("message");
            alias |= message instanceof MiPushCommandMessage
                && "set-alias".equals(((MiPushCommandMessage) message).getCommand());
        }
        assertTrue("the register result sets the alias", alias);

        // An article-list push naming two ids and a special-detail push leave three push
        // information entries, the first titled 冬季养生专题.
        push("0", 1, "0", "jn://page?jnviewcode=articlelist&ids=101,107");
        push("0", 1, "0", "jn://page?jnviewcode=specialdetail&id=7");
        TestApi.waitFor(() -> CacheManager.getPushInformation().size() == 3);
        assertEquals("冬季养生专题", CacheManager.getPushInformation().get(0).getTitle());
        push("0", 1, "0", "jn://page?jnviewcode=systemmsglist");
        // Each of the three pushes posts a notification, and only the system message list push
        // raises the system count.
        assertEquals(3, notifications().size());
        assertEquals(1, systemCount());

        Intent tap = null;
        for (Notification notification : notifications())
        {
            // Later matches overwrite earlier ones, so tap ends up as the notification whose
            // PUSH_EXTRA ends with systemmsglist.
            Intent saved = shadowOf(notification.contentIntent).getSavedIntent();
            tap = saved.getStringExtra("PUSH_EXTRA").endsWith("systemmsglist") ? saved : tap;
        }
        assertEquals("com.bradavia.android.weixin.DEFAULT", tap.getAction());
        // Opening the tap intent lands on the system message list fragment.
        FragmentActivity page = open(tap).get();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.lin_container)
            instanceof SystemMsgListFragment);

        // Push information: lists the kept items, asks, then clears them
        FragmentActivity info = open(screen(FindPushInformationFragment.class)).get();
        ListView list = (ListView) info.findViewById(R.id.lsv_push_information);
        assertEquals(3, list.getAdapter().getCount());
        // The right-hand title button asks for confirmation; after the positive button and settle,
        // both the list and the cache are empty.
        info.findViewById(R.id.txv_back_right).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApi.settle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, CacheManager.getPushInformation().size());
        // The back button finishes the screen.
        info.findViewById(R.id.imb_back).performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void pushFilters() throws Exception
    {
        String url = "jn://page?jnviewcode=systemmsglist";
        // None of these pushes notify or count: one sent with the switch off, minpv 2, pid "9", an
        // empty channel, "0#,0," and "1#,3,".
        PreferenceUtils.getInstance().putBoolean("PUSH_SWITCH", false);
        push("0", 1, "0", url);
        PreferenceUtils.getInstance().putBoolean("PUSH_SWITCH", true);
        push("0", 2, "0", url);
        push("0", 1, "9", url);
        push("", 1, "0", url);
        push("0#,0,", 1, "0", url);
        push("1#,3,", 1, "0", url);
        assertEquals(0, notifications().size());
        assertEquals(0, systemCount());
        // Channels "1#,0," and "0#,3," pass, each adding one notification and one system count.
        push("1#,0,", 1, "0", url);
        push("0#,3,", 1, "0", url);
        assertEquals(2, notifications().size());
        assertEquals(2, systemCount());

        // A comment message needs a login to notify, but its count rises all the same
        push("0", 1, "0", "jn://page?jnviewcode=commentmsglist");
        assertEquals(2, notifications().size());
        assertEquals(1, MsgCountHelper.getMsgCount().getMsgCommentCount());
    }

    private void integral(String action, String objectId, String configCode) throws Exception
    {
        // The action is the package name plus a suffix, and setPackage keeps the broadcast inside
        // the app.
        app.sendBroadcast(new Intent(app.getPackageName() + action).setPackage(app.getPackageName())
            .putExtra("KEY_INTEGRAL_OBJECT_ID", objectId).putExtra("KEY_INTEGRAL_CONFIG_CODE", configCode));
        TestApi.settle();
    }

    private IntegralTaskItemResEntity task(String code) throws Exception
    {
        return ProjectApplication.dbUtils.findFirst(Selector.from(IntegralTaskItemResEntity.class)
            .where("configcode", "=", code));
    }

    @Test
    public void integralTasksScoreAndTotal() throws Exception
    {
        // Without a stored phone, the task action stores no tasks.
        integral(".action_integral_task", null, null);
        assertEquals(null, task("share_article"));

        PreferenceUtils.getInstance().putString("USER_PHONE", "13800000000");
        integral(".action_integral_task", null, null);
        TestApi.waitFor(() -> task("share_article") != null);
        // With a phone, the task list is stored, share_article has 3 remaining, and the task count
        // is broadcast.
        assertEquals(3, task("share_article").getRemaintimes());
        assertTrue(local.contains("ACTION_TASK_COUNT"));

        // Adding for object 101 lowers share_article to 2, raises the total to 5, shows its tip
        // and broadcasts the total.
        integral(".action_integral_add", "101", "share_article");
        TestApi.waitFor(() -> task("share_article").getRemaintimes() == 2);
        assertEquals(5, UserSharedPreHelper.getTotalScore());
        assertEquals("分享文章 +5积分", ShadowToast.getTextOfLatestToast());
        assertTrue(local.contains("ACTION_TOTAL_SCORE"));

        // No toast for a task without tips; an object earns a task once
        integral(".action_integral_add", "102", "read_article");
        // read_article drops to 4 with no toast. Repeating 101 for share_article leaves it at 2,
        // so exactly one toast has been shown in all.
        TestApi.waitFor(() -> task("read_article").getRemaintimes() == 4);
        integral(".action_integral_add", "101", "share_article");
        assertEquals(2, task("share_article").getRemaintimes());
        assertEquals(1, ShadowToast.shownToastCount());

        UserSharedPreHelper.setTotalScore(0);
        integral(".action_integral_total_score", null, null);
        // With the total reset to 0, the total score action reloads it as 7 from the server.
        TestApi.waitFor(() -> UserSharedPreHelper.getTotalScore() == 7);
    }
}
