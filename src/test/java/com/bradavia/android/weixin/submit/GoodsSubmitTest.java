/*
 * Robolectric tests of the goods submission form, each against a local API server. open() puts
 * text on the clipboard before the activity is built, because the form reads the clipboard while
 * it starts. It also keeps the controller and activity in fields that the field() and submit()
 * helpers use. The tests cover the link and title filled from the clipboard or a paste, checks on
 * the fields, the redirect to login when logged out, and the success page surviving recreation.
 */
package com.bradavia.android.weixin.submit;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.TestApi;
import com.bradavia.android.weixin.net.LoginChecker;
import com.bradavia.android.weixin.ui.activity.ContainerActivity;
import com.bradavia.android.weixin.ui.fragment.GoodsSubmitFragment;
import com.bradavia.android.weixin.ui.fragment.UserBangPhoneFragment;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import apiserver.SubmitRoutes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsSubmitTest
{
    /**
     * The server's data gives TITLE as the title of LINK, which is what the title-fill checks
     * expect.
     */
    private static final String LINK = "http://item.taobao.com/item.htm?id=41234567", TITLE = "纯棉亚麻抱枕 北欧简约靠垫";

    private ApiServer server;

    private ActivityController<ContainerActivity> controller;

    private FragmentActivity activity;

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

    private static ClipboardManager clipboard()
    {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private void open(String clip)
    {
        // This must run before the activity is built; the first test finds the link already in the
        // field right after open().
        clipboard().setPrimaryClip(ClipData.newPlainText(null, clip));
        Intent intent = new Intent().putExtra(ContainerActivity.KEY_FRAGMENT_NAME, GoodsSubmitFragment.class.getName());
        // The controller is kept so the success test can recreate the activity.
        controller = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        activity = controller.get();
    }

    private EditText field(int id)
    {
        return (EditText) activity.findViewById(id);
    }

    private void submit(String title, String link, String reason)
    {
        // All three fields are set before the click, so each call checks one complete form.
        field(R.id.txv_submit_title).setText(title);
        field(R.id.txv_submit_link).setText(link);
        field(R.id.txv_submit_reason).setText(reason);
        activity.findViewById(R.id.btn_submit_info).performClick();
    }

    @Test
    public void clipboardLinkFillsLinkAndTitle() throws Exception
    {
        // The clipboard text wraps the link in other words; only the link is placed in the field.
        open("【淘宝】好物 " + LINK + " 点击链接");
        assertEquals(LINK, field(R.id.txv_submit_link).getText().toString());
        // A progress dialog shows while the title is fetched, and it is dismissed once the title
        // arrives.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        TestApi.waitFor(() -> TITLE.equals(field(R.id.txv_submit_title).getText().toString()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pasteTrimsToTheLinkAndAsksForTheTitle() throws Exception
    {
        open("");
        clipboard().setPrimaryClip(ClipData.newPlainText(null, "看看这个 " + LINK + " 不错吧"));
        // Pasting through the context-menu item trims the text to the link in the same way, and it
        // also fetches the title.
        field(R.id.txv_submit_link).onTextContextMenuItem(android.R.id.paste);
        TestApi.waitFor(() -> LINK.equals(field(R.id.txv_submit_link).getText().toString())
            && TITLE.equals(field(R.id.txv_submit_title).getText().toString()));
    }

    @Test
    public void submitStoresAndShowsTheSuccessPage() throws Exception
    {
        // Saving the phone makes the caller logged in, and the stored submission carries that
        // phone.
        LoginChecker.setPhone("13800138000");
        LoginChecker.saveUserInfo();
        open(LINK);
        submit("抱枕", LINK, "柔软舒服");
        TestApi.waitFor(() -> activity.findViewById(R.id.btn_submit_walk) != null);
        // After recreation, the success page is still shown, not the empty form.
        activity = controller.recreate().get();
        assertNotNull(activity.findViewById(R.id.btn_submit_walk));
        assertEquals(LINK, SubmitRoutes.submissions.get(0).get("url"));
        assertEquals("13800138000", SubmitRoutes.submissions.get(0).get("phone"));
        // After a successful submit, the clipboard is left empty.
        assertEquals("", clipboard().getText().toString());
        activity.findViewById(R.id.btn_submit_walk).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFieldsAndNoLinkAreRefusedAndLoggedOutGoesToLogin() throws Exception
    {
        open("");
        submit("抱枕", "", "柔软");
        // The expected toast text ends with a space, and it must match exactly.
        assertEquals("你还有未填写的信息 ", ShadowToast.getTextOfLatestToast());
        // A link without http or https is refused, which matches LinkUtils.extractLink returning
        // null for such text.
        submit("抱枕", "item.taobao.com/item.htm?id=1", "柔软");
        assertEquals("链接地址不正确", ShadowToast.getTextOfLatestToast());
        submit("抱枕", LINK, "柔软");
        // The login check happens only after the request, hence the wait. The login screen is
        // started from the application context, and nothing is stored.
        TestApi.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserBangPhoneFragment.class.getName(), login.getStringExtra(ContainerActivity.KEY_FRAGMENT_NAME));
        assertTrue(SubmitRoutes.submissions.isEmpty());
    }
}
