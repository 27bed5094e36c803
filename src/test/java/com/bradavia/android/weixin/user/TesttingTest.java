/*
 * One Robolectric test of the testing screen. It checks that the API_HOST preference fills the URL
 * field, that saving records hosts in a history list and sets ProjectConstants.Url's host, and
 * that the history survives a new activity until cleared. It also checks that two checkboxes flip
 * their preferences.
 */
package com.bradavia.android.weixin.user;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.ui.activity.ContainerActivity;
import com.bradavia.android.weixin.ui.fragment.TesttingFragment;
import com.tandy.android.fw2.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TesttingTest
{
    @Test
    public void testingScreen()
    {
        // This is set before the activity is built, because the field is filled from it on
        // creation.
        PreferenceUtils.getInstance().putString("API_HOST", "http://127.0.0.1:8081/");
        Intent intent = new Intent().putExtra(ContainerActivity.KEY_FRAGMENT_NAME, TesttingFragment.class.getName());
        FragmentActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        EditText url = (EditText) activity.findViewById(R.id.ed_testting);
        ListView list = (ListView) activity.findViewById(R.id.lv_testting);
        assertEquals("http://127.0.0.1:8081/", url.getText().toString());

        // The first save records the old host. After the edit, the next save puts the new host at
        // the top, and the third save of the same host adds nothing, so the list holds 2 entries.
        activity.findViewById(R.id.btn_testting).performClick();
        url.setText("http://10.0.0.2/");
        activity.findViewById(R.id.btn_testting).performClick();
        activity.findViewById(R.id.btn_testting).performClick();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("http://10.0.0.2/", list.getAdapter().getItem(0));
        assertEquals("http://10.0.0.2/", ProjectConstants.Url.getAPI_HOST());
        // A new activity built with the same intent still shows both entries, so the history is
        // kept outside the activity.
        activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        list = (ListView) activity.findViewById(R.id.lv_testting);
        assertEquals(2, list.getAdapter().getCount());
        activity.findViewById(R.id.btn_testting_clear).performClick();
        assertEquals(0, list.getAdapter().getCount());

        activity.findViewById(R.id.chb_test_keep_alive).performClick();
        activity.findViewById(R.id.chb_set_timeout_time).performClick();
        // Keep-alive defaults to true and one click stores false; the timeout box defaults to
        // false and one click stores true.
        assertFalse(PreferenceUtils.getInstance().getBoolean("KEY_IS_ENABLE_KEEY_ALIVE", true));
        assertTrue(PreferenceUtils.getInstance().getBoolean("NEED_TIME_OUT", false));
    }
}
