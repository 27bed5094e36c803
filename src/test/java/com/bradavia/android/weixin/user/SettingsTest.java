/*
 * One Robolectric test walks the settings screen with no server. It seeds a file into the image
 * cache so the shown size can be checked. It then checks that each checkbox writes its
 * PreferenceUtils key, that night mode toggles through ThemeManager, and that confirming the clear
 * dialog empties the cache. Last come the update toast and the entries that start the about,
 * testing and market screens.
 */
package com.bradavia.android.weixin.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.format.Formatter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.article.ThemeManager;
import com.bradavia.android.weixin.ui.activity.ContainerActivity;
import com.bradavia.android.weixin.ui.fragment.AboutFragment;
import com.bradavia.android.weixin.ui.fragment.SettingFragment;
import com.bradavia.android.weixin.ui.fragment.TesttingFragment;
import com.tandy.android.fw2.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
    private static FragmentActivity open(String fragment)
    {
        Intent intent = new Intent().putExtra(ContainerActivity.KEY_FRAGMENT_NAME, fragment);
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }

    private static String toastText()
    {
        // These toasts use a custom view, so the text is read from its txv_toast_text view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txv_toast_text)).getText()
            .toString();
    }

    private static String nextScreen(FragmentActivity activity, int id)
    {
        activity.findViewById(id).performClick();
        // This gives null when the click starts nothing, and the test then fails with a
        // NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getStringExtra(ContainerActivity.KEY_FRAGMENT_NAME);
    }

    @Test
    public void settingsScreen() throws Exception
    {
        // The size shown is of ImageCache under the app's cache directory; one 2048-byte file is
        // expected formatted exactly as Formatter.formatFileSize formats it.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(),
            "ImageCache");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "a"));
        out.write(new byte[2048]);
        out.close();
        FragmentActivity activity = open(SettingFragment.class.getName());
        TextView size = (TextView) activity.findViewById(R.id.txv_setting_cache_size);
        assertEquals(Formatter.formatFileSize(activity, 2048), size.getText().toString());

        ((CheckBox) activity.findViewById(R.id.chb_setting_push)).setChecked(false);
        // The default true means only a stored false passes this check.
        assertFalse(PreferenceUtils.getInstance().getBoolean("PUSH_SWITCH", true));
        CheckBox noImage = (CheckBox) activity.findViewById(R.id.chb_setting_without_pic);
        assertFalse(noImage.isChecked());
        noImage.setChecked(true);
        // The no-image box is stored inverted: checking it writes false to IS_ENABLE_LOAD_IMAGE.
        assertFalse(PreferenceUtils.getInstance().getBoolean("IS_ENABLE_LOAD_IMAGE", true));

        CheckBox night = (CheckBox) activity.findViewById(R.id.chb_setting_night);
        // performClick toggles the box, so the second click below turns night mode back off, and
        // ThemeManager and the box agree both times.
        night.performClick();
        assertTrue(ThemeManager.isNightMode() && night.isChecked());
        assertTrue(PreferenceUtils.getInstance().getBoolean("IS_NIGHT_MODE", false));
        night.performClick();
        assertFalse(ThemeManager.isNightMode() || night.isChecked());

        activity.findViewById(R.id.rel_setting_cache).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets whatever the confirm posted run before the directory, the size text and the
        // toast are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(0, dir.listFiles().length);
        assertEquals(Formatter.formatFileSize(activity, 0), size.getText().toString());
        assertEquals("缓存已清除", toastText());

        activity.findViewById(R.id.rel_setting_update).performClick();
        assertEquals("已是最新版本", toastText());

        assertEquals(AboutFragment.class.getName(), nextScreen(activity, R.id.txv_setting_about));
        assertEquals(TesttingFragment.class.getName(), nextScreen(activity, R.id.txv_setting_test));
        activity.findViewById(R.id.txv_setting_market_good_comment).performClick();
        // The rating entry opens a market URI built from the app's package name.
        assertEquals("market://details?id=com.bradavia.android.weixin",
            shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
