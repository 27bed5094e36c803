/*
 * Checks the start path. A splash screen that is closed early starts nothing, while one left open
 * finishes after three seconds and starts HomeActivity. Home, built from that intent, shows its
 * first tab's title.
 */
package com.bradavia.android.weixin.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.TestApi;
import com.bradavia.android.weixin.ui.activity.HomeActivity;
import com.bradavia.android.weixin.ui.activity.SplashActivity;
import com.tandy.android.fw2.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeStartTest
{
    private ApiServer server;

    @After
    public void stop()
    {
        server.stop();
    }

    @Test
    public void splashHandsOverToHome() throws Exception
    {
        server = TestApi.start();
        // Marking the app as already launched keeps the splash on its path to home.
        PreferenceUtils.getInstance().putBoolean("IS_FIRST_LAUNCH", false);
        // The splash is created and started, then stopped and destroyed before its delay runs out.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).create().start();
        left.stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Even after three seconds of idle time, the destroyed splash has started nothing.
        assertNull(shadowOf(left.get()).getNextStartedActivity());
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Left open, the splash is finishing once three seconds have passed.
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // Home is built from the splash's own intent, so any extras it carries take effect.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertEquals("精选", ((TextView) home.findViewById(R.id.txv_title_name)).getText().toString());
    }
}
