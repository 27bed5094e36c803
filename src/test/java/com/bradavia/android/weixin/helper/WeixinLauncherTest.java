/*
 * Tests WeixinLauncher with an ApiServer running. Without the Weixin package, the follow-help
 * prompt offers a download page. With the package installed, the follow-help dialog copies the
 * nickname and shows a toast. The dialog's rss row and rss request appear only in the case shown
 * as type 1 with a saved phone. Each test starts a fresh server and activity, and the server is
 * stopped after each test.
 */
package com.bradavia.android.weixin.helper;

import android.app.*;
import android.content.*;
import android.content.pm.PackageInfo;
import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.TestApi;
import com.bradavia.android.weixin.article.WeixinLauncher;
import com.bradavia.android.weixin.net.LoginChecker;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import apiserver.ApiServer;
import apiserver.HelperRoutes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeixinLauncherTest
{
    private ApiServer server;

    private Activity activity;

    @Before
    public void setUp() throws Exception
    {
        // A new server per test; tearDown stops it so the next test can start its own.
        server = TestApi.start();
        activity = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void tearDown()
    {
        server.stop();
    }

    /**
     * Opens the follow-help dialog with id 7 and returns the rss row's visibility in the newest
     * dialog, so each call inspects only its own dialog.
     */
    private int rssRow(String nickName, int rssType)
    {
        WeixinLauncher.showFollowHelpDialog(activity, nickName, 7, rssType);
        return ShadowDialog.getLatestDialog().findViewById(R.id.lin_follow_help_rss).getVisibility();
    }

    @Test
    public void withoutWeixinThePromptLeadsToTheDownloadPage() throws Exception
    {
        // Nothing is registered under the Weixin package yet, so the prompt path is taken.
        assertFalse(WeixinLauncher.isWeixinInstalled(activity));
        WeixinLauncher.showFollowHelp(activity, "生活小窍门", 7);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.label_install_weixin_message), shadowOf(prompt).getMessage());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApi.settle();
        // settle lets the click's work finish; the started intent must carry the download page and
        // the prompt must be dismissed.
        assertEquals("http://weixin.qq.com/d", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(prompt.isShowing());
    }

    @Test
    public void followHelpCopiesTheNicknameAndOpensWeixinRssOnlyForTypeOneLoggedIn() throws Exception
    {
        // Registers com.tencent.mm as installed with a MAIN/LAUNCHER activity, the same component
        // that the final launch is expected to target.
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        pm.installPackage(info);
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
        assertTrue(WeixinLauncher.isWeixinInstalled(activity));

        // Type 1 with no saved phone keeps the row hidden.
        assertEquals(View.GONE, rssRow("美食天下", 1));
        LoginChecker.setPhone("13800138000");
        LoginChecker.saveUserInfo();
        // With a saved phone, type 0 still hides the row, and after settle the server has recorded
        // no rss request.
        assertEquals(View.GONE, rssRow("美食天下", 0));
        TestApi.settle();
        assertTrue(HelperRoutes.rssRequests.isEmpty());

        // Type 1 with the saved phone shows the row.
        assertEquals(View.VISIBLE, rssRow("生活小窍门", 1));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("生活小窍门", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.hint_follow_help), ShadowToast.getTextOfLatestToast());
        // The server records each request as phone:id, here the saved phone and the 7 passed by
        // rssRow.
        TestApi.waitFor(() -> HelperRoutes.rssRequests.contains("13800138000:7"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_follow_help_right_now).performClick();
        // The button both closes the dialog and starts the LauncherUI component registered above.
        assertFalse(dialog.isShowing());
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
