/*
 * Boots the app under Robolectric against the local API server and prints the first real screen as
 * indented text. The steps must run in order. The server and its host setting come first. The
 * first-launch flag is set to false before the splash is created. The splash then runs until it
 * has started its next activity, which is built from that same intent and given time to take its
 * network answers before its view tree is printed.
 */
package com.bradavia.android.weixin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.android.weixin.ui.activity.SplashActivity;
import com.tandy.android.fw2.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test run): starts the stand-in API server, points
 * the API host setting at it, launches the launcher activity, lets the splash hand over and
 * prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher
{
    @Test
    public void start() throws Exception
    {
        ApiServer server = TestApi.start();
        System.out.println("stand-in API server at " + server.getHost());
        PreferenceUtils.getInstance().putBoolean("IS_FIRST_LAUNCH", false);
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        // Advances the main looper clock by five seconds so the splash's delayed work runs. The
        // next line needs an activity to have been started by then; if none was, next is null and
        // next.getComponent throws.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The target class is read from the intent's component name, so whichever activity the
        // splash chose is built with that same intent and its extras.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
            .asSubclass(Activity.class), next).setup().get();
        TestApi.settle();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "");
        server.stop();
    }

    /**
     * Depth-first walk that prints the non-empty text of each visible TextView, two spaces deeper
     * per level. Visibility is checked before the children, so a hidden or gone view cuts off its
     * whole subtree.
     */
    private static void print(View view, String indent)
    {
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
        {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
