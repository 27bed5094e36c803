/*
 * Robolectric tests of the two-step phone binding. In the first step a phone number is entered and
 * next asks the server for a code. In the second step the code and a password are entered and
 * submitted, which logs the user in through LoginChecker. openSecond opens the second step
 * directly with a phone and a countdown length. UserRoutes.lastCode reads the code the server
 * issued, so no test depends on the generated value. Timing is driven by waitFor for server
 * replies and by idling the main looper for the countdown.
 */
package com.bradavia.android.weixin.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.TestApi;
import com.bradavia.android.weixin.article.IntentUtils;
import com.bradavia.android.weixin.article.PhoneUtils;
import com.bradavia.android.weixin.net.LoginChecker;
import com.bradavia.android.weixin.ui.activity.ContainerActivity;
import com.bradavia.android.weixin.ui.fragment.UserBandSecondFragment;
import com.bradavia.android.weixin.ui.fragment.UserBangPhoneFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import apiserver.UserRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneBindTest
{
    private static final String PHONE = "13800138000";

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

    private static FragmentActivity open(String fragment, Bundle args)
    {
        Intent intent = new Intent().putExtra(ContainerActivity.KEY_FRAGMENT_NAME, fragment);
        // args may be null, and then only the fragment name is passed.
        if (args != null)
        {
            intent.putExtras(args);
        }
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }

    private static FragmentActivity openSecond(int seconds)
    {
        Bundle args = new Bundle();
        args.putString("PHONE_NUMBER", PHONE);
        // PHONE_TIME is the countdown length in seconds; countsDownThenSendsAgain uses 3 so the
        // clock can be advanced past it.
        args.putInt("PHONE_TIME", seconds);
        return open(UserBandSecondFragment.class.getName(), args);
    }

    private static void type(FragmentActivity activity, int id, String text)
    {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void bindsThroughBothSteps() throws Exception
    {
        // This goes through the app's own login entry: the intent it starts is captured and used
        // to build the activity.
        IntentUtils.openLogin(RuntimeEnvironment.getApplication());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final FragmentActivity activity = Robolectric.buildActivity(ContainerActivity.class, login).setup().get();
        type(activity, R.id.edt_registered_account_input, PHONE);
        activity.findViewById(R.id.btn_user_registered_next).performClick();
        // The second step is added with its class name as the tag; it appears only after the
        // server accepts the phone.
        TestApi.waitFor(() -> activity.getSupportFragmentManager()
            .findFragmentByTag(UserBandSecondFragment.class.getName()) != null);
        // Idling runs what was posted when the step was added, so its hint and countdown text are
        // set before they are read.
        ShadowLooper.idleMainLooper();
        assertEquals("验证码已发送到 " + PHONE, ((TextView) activity.findViewById(R.id.txv_hint_phoneNum)).getText());
        assertTrue(((TextView) activity.findViewById(R.id.txv_verification_code)).getText().toString().startsWith("重新发送"));
        // The real issued code is typed; refusesEmptyCodeShortPasswordAndWrongCode uses "000000"
        // to get the wrong-code reply.
        type(activity, R.id.edt_verification_code, UserRoutes.lastCode(PHONE));
        type(activity, R.id.edt_password_set, "secret1");
        activity.findViewById(R.id.btn_password_submit).performClick();
        TestApi.waitFor(activity::isFinishing);
        assertTrue(LoginChecker.isLogin());
        assertEquals(PHONE, LoginChecker.getPhone());
    }

    @Test
    public void phoneNumberRules()
    {
        assertTrue(PhoneUtils.isPhoneNumber(PHONE));
        // Ten digits fail, and so does an eleven-digit number whose second digit is 2; null gives
        // false instead of throwing.
        assertFalse(PhoneUtils.isPhoneNumber("1380013800"));
        assertFalse(PhoneUtils.isPhoneNumber("12800138000"));
        assertFalse(PhoneUtils.isPhoneNumber(null));
        FragmentActivity activity = open(UserBangPhoneFragment.class.getName(), null);
        type(activity, R.id.edt_registered_account_input, "1380013800");
        // The next button stays disabled until there are 11 digits. With 11 digits but a bad
        // prefix it is enabled, and the click answers with a toast instead.
        assertFalse(activity.findViewById(R.id.btn_user_registered_next).isEnabled());
        type(activity, R.id.edt_registered_account_input, "12800138000");
        activity.findViewById(R.id.btn_user_registered_next).performClick();
        assertEquals("请输入11位正确的手机号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesEmptyCodeShortPasswordAndWrongCode() throws Exception
    {
        FragmentActivity activity = openSecond(60);
        // The checks run in order: an empty code first, then a password under 6 characters (5
        // fails, 6 passes), and only then the server check of the code.
        activity.findViewById(R.id.btn_password_submit).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.edt_verification_code, "000000");
        type(activity, R.id.edt_password_set, "12345");
        activity.findViewById(R.id.btn_password_submit).performClick();
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.edt_password_set, "123456");
        activity.findViewById(R.id.btn_password_submit).performClick();
        TestApi.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // On a wrong code, the screen stays open and the user is not logged in.
        assertFalse(activity.isFinishing());
        assertFalse(LoginChecker.isLogin());
    }

    @Test
    public void countsDownThenSendsAgain() throws Exception
    {
        FragmentActivity activity = openSecond(3);
        final TextView send = (TextView) activity.findViewById(R.id.txv_verification_code);
        // The countdown starts as soon as the step opens, with the resend text shown and the
        // control disabled.
        ShadowLooper.idleMainLooper();
        assertTrue(send.getText().toString().startsWith("重新发送"));
        assertFalse(send.isEnabled());
        // Advancing the clock by the full 3 seconds ends the countdown and re-enables the control
        // with its get-code text.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("获取验证码", send.getText());
        assertTrue(send.isEnabled());
        send.performClick();
        // The sending text appears at once on click; the countdown restarts only after the server
        // answers, and the server has recorded a code by then.
        assertEquals("正在发送…", send.getText());
        TestApi.waitFor(() -> send.getText().toString().startsWith("重新发送"));
        assertTrue(UserRoutes.lastCode(PHONE) != null);
    }
}
