/*
 * Covers the two UI paths that start an apk download. One is the first-launch guide, whose last
 * page offers to download a recommended app; the other is a direct downloadApk call with an app
 * entity. Both talk to the local server. setUp empties the shared download manager so that tasks
 * left by other tests cannot satisfy the waits.
 */
package com.bradavia.android.weixin.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.TestApi;
import com.bradavia.android.weixin.article.IntentUtils;
import com.bradavia.android.weixin.entity.resp.AppRecommendItemResEntity;
import com.bradavia.android.weixin.ui.activity.ContainerActivity;
import com.bradavia.android.weixin.ui.activity.HomeActivity;
import com.bradavia.android.weixin.ui.fragment.HelperFragment;
import com.tandy.android.fw2.utils.JsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideDownloadTest
{
    private ApiServer server;

    @Before
    public void setUp() throws Exception
    {
        server = TestApi.start();
        DownloadManager.getInstance().delete(DownloadManager.getInstance().getTasks());
    }

    @After
    public void tearDown()
    {
        server.stop();
    }

    @Test
    public void firstLaunchGuideGoesHomeAndDownloadsTheTickedApp() throws Exception
    {
        // A bare activity is enough to start intents from. Which screen toHome chose is read back
        // from the intent it started.
        Activity launcher = Robolectric.setupActivity(Activity.class);
        IntentUtils.toHome(launcher);
        Intent guide = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HelperFragment.class.getName(), guide.getStringExtra(ContainerActivity.KEY_FRAGMENT_NAME));
        Activity activity = Robolectric.buildActivity(ContainerActivity.class, guide).setup().get();
        ((ViewPager) activity.findViewById(R.id.vpg_helper)).setCurrentItem(2, false);
        TestApi.waitFor(() -> activity.findViewById(R.id.chb_download_apk) != null
            && activity.findViewById(R.id.chb_download_apk).getVisibility() == View.VISIBLE);
        LinearLayout dots = (LinearLayout) activity.findViewById(R.id.lin_helper_indicator);
        // The third indicator dot shows the chosen drawable, which ties the dots to the pager
        // position.
        assertEquals(R.drawable.ic_guide_point_choose,
            shadowOf(((ImageView) dots.getChildAt(2)).getDrawable()).getCreatedFromResId());
        assertEquals("同时下载天气小助手", ((CheckBox) activity.findViewById(R.id.chb_download_apk)).getText().toString());

        activity.findViewById(R.id.btn_guide_start).performClick();
        // The start button does not finish the activity at once. Only after 1.5 seconds of looper
        // time is it finishing and has it launched HomeActivity.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(activity.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestApi.waitFor(() -> !DownloadManager.getInstance().getTasks().isEmpty()
            && DownloadManager.getInstance().getTasks().get(0).getState() == DownloadTask.STATE_FINISHED);
        DownloadTask task = DownloadManager.getInstance().getTasks().get(0);
        // The ticked app is id 101, and its saved file is the 20480 bytes the server sends. A
        // start of the count service is also recorded.
        assertEquals("101", task.getId());
        assertEquals(20480, DownloadManager.getInstance().getFile(task).length());
        assertEquals(DownloadCountService.class.getName(),
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void refusedAddressAndNetworkErrorShowMessages() throws Exception
    {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Id 999 gets no usable address from the server, which leads to the address-error toast.
        IntentUtils.downloadApk(activity, JsonUtils.fromJson("{\"id\":999}", AppRecommendItemResEntity.class));
        TestApi.waitFor(() -> "获取下载地址出错".equals(ShadowToast.getTextOfLatestToast()));
        // With the server stopped, the second call fails on the network. Neither call leaves a
        // task in the manager.
        server.stop();
        IntentUtils.downloadApk(activity, JsonUtils.fromJson("{\"id\":101}", AppRecommendItemResEntity.class));
        TestApi.waitFor(() -> "网络异常，下载中断".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(DownloadManager.getInstance().getTasks().isEmpty());
        // Restarts the server so that tearDown has a live one to stop.
        server = TestApi.start();
    }
}
