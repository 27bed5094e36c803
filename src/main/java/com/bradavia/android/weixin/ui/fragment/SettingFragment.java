/*
 * Runs the settings screen. Three check boxes store push, no-image and night-mode choices, and
 * tapping rows handles back, cache clearing, update checks, the about page, the market page and a
 * test screen. onViewCreated must call initViews first, because it finds cacheSizeView and the
 * night box that the later steps use. cacheDir is the cache subdirectory named after ImageCache;
 * its top-level file sizes are summed and shown when the view is created and again after
 * clearCache deletes them.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.CacheManager;
import com.bradavia.android.weixin.cache.image.ImageCache;
import com.bradavia.android.weixin.helper.ActivityUtils;
import com.bradavia.android.weixin.helper.MarketUtils;
import com.bradavia.android.weixin.article.ThemeManager;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.ui.view.ImageToast;
import com.bradavia.android.weixin.ui.widget.dialog.DialogBuilder;
import com.tandy.android.fw2.utils.AppUtils;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.PreferenceUtils;
import com.tandy.android.fw2.utils.ToastUtils;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

import java.io.File;

/**
 * This class use for setting
 */
public class SettingFragment extends BaseFragment
{
    /* -------------------------------------------------- */
    /* VARIABLES - private */
    /* -------------------------------------------------- */
    private CheckBox                 pushCheckBox;

    /**
     * Set in onViewCreated and reset after clearing; the clear-cache dialog passes it to
     * clearCache when OK is tapped.
     */
    File                             cacheDir;

    /**
     * Shows the formatted total that calculateCacheSize returns; it is updated on creation and
     * after a non-empty clear.
     */
    private TextView                 cacheSizeView;

    /* -------------------------------------------------- */
    /* LISTENERS - private */
    /* -------------------------------------------------- */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener()
                                                          {
                                                              @Override
                                                              public void onCheckedChanged(CompoundButton button, boolean isChecked)
                                                              {
                                                                  // One listener serves all three check boxes, so the
                                                                  // box is identified by its view id.
                                                                  switch (button.getId())
                                                                  {
                                                                      case R.id.chb_setting_push:
                                                                          // initViews reads this value back with a default of
                                                                          // true, so the push box starts ticked until the user
                                                                          // changes it.
                                                                          PreferenceUtils.getInstance().putBoolean("PUSH_SWITCH", isChecked);
                                                                          break;
                                                                      case R.id.chb_setting_without_pic:
                                                                          // A ticked no-image box stores false under
                                                                          // IS_ENABLE_LOAD_IMAGE. The value is read back with
                                                                          // a default of true.
                                                                          PreferenceUtils.getInstance().putBoolean("IS_ENABLE_LOAD_IMAGE", !isChecked);
                                                                          break;
                                                                      case R.id.chb_setting_night:
                                                                          // Flips the theme, then refreshNightSwitch sets the
                                                                          // box from ThemeManager's new state.
                                                                          toggleNightMode();
                                                                          break;
                                                                      default:
                                                                          break;
                                                                  }
                                                              }
                                                          };
    /* -------------------------------------------------- */
    /* LISTENERS - private */
    /* -------------------------------------------------- */
    private View.OnClickListener          clickListener         = new View.OnClickListener()
                                                           {

                                                               @Override
                                                               public void onClick(View view)
                                                               {
                                                                   // One listener serves every clickable row on the
                                                                   // screen, told apart by view id.
                                                                   switch (view.getId())
                                                                   {
                                                                       case R.id.imb_back:
                                                                           finishActivity();
                                                                           break;
                                                                       case R.id.txv_setting_push_information:

                                                                           break;
                                                                       case R.id.rel_setting_cache:
                                                                           // Only opens a confirm dialog; the deletion happens
                                                                           // when OK is tapped.
                                                                           showClearCacheDialog();
                                                                           break;
                                                                       case R.id.rel_setting_update:
                                                                           checkUpdate();
                                                                           break;
                                                                       case R.id.txv_setting_about:
                                                                           ActivityUtils.toAboutUs(getActivity());
                                                                           break;
                                                                       case R.id.txv_setting_market_good_comment:
                                                                           openMarket();
                                                                           break;
                                                                       case R.id.txv_setting_test:
                                                                           ActivityUtils.toTestting(getActivity());
                                                                           break;
                                                                       default:
                                                                           break;
                                                                   }
                                                               }
                                                           };

    /* -------------------------------------------------- */
    /* METHODS - override */
    /* -------------------------------------------------- */
    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup,
     * android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without attaching, so the container supplies layout parameters only.
        return inflater.inflate(R.layout.frg_setting, container, false);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onViewCreated(android.view.View, android.os.Bundle)
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Runs after initViews has already ticked the night box, and sets it again from
        // ThemeManager.
        refreshNightSwitch();
        // Set cache size
        cacheDir = new File(getActivity().getCacheDir(), ImageCache.class.getSimpleName());
        // The byte total from calculateCacheSize is turned into a readable size string by
        // Formatter.
        cacheSizeView.setText(Formatter.formatFileSize(getActivity(), calculateCacheSize(cacheDir)));
    }

    private void initViews(View view)
    {
        pushCheckBox = (CheckBox) view.findViewById(R.id.chb_setting_push);
        // A push setting that was never stored reads as true.
        pushCheckBox.setChecked(PreferenceUtils.getInstance().getBoolean("PUSH_SWITCH", true));
        pushCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        CheckBox noImgMode = (CheckBox) view.findViewById(R.id.chb_setting_without_pic);
        // The box shows the reverse of IS_ENABLE_LOAD_IMAGE, so an unset value (true) leaves the
        // no-image box unticked.
        noImgMode.setChecked(!PreferenceUtils.getInstance().getBoolean("IS_ENABLE_LOAD_IMAGE", true));
        noImgMode.setOnCheckedChangeListener(checkedChangeListener);
        // Found through getView() rather than the view parameter, so this needs the fragment's
        // root view to be set already.
        CheckBox nightMode = (CheckBox) getView().findViewById(R.id.chb_setting_night);
        // The box is set before its listener is attached, so this initial setChecked does not
        // toggle the theme.
        nightMode.setChecked(ThemeManager.isNightMode());
        nightMode.setOnCheckedChangeListener(checkedChangeListener);

        view.findViewById(R.id.imb_back).setOnClickListener(clickListener);

        view.findViewById(R.id.rel_setting_cache).setOnClickListener(clickListener);
        view.findViewById(R.id.rel_setting_update).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_setting_about).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_setting_market_good_comment).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_setting_test).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_setting_push_information).setOnClickListener(clickListener);

        // Must be found here, because onViewCreated writes the size into it right after initViews
        // returns.
        cacheSizeView = (TextView) view.findViewById(R.id.txv_setting_cache_size);

        // Set title
        ((TextView) view.findViewById(R.id.txv_back_title)).setText(R.string.title_setting);
        // Set version
        ((TextView) view.findViewById(R.id.txv_setting_current_version)).setText("V" + AppUtils.getVersionName());
    }

    /**
     * Toggle night mode
     */
    final void toggleNightMode()
    {
        // Returns early when the fragment is no longer attached to an activity.
        if (CheckUtils.isNull(getActivity()))
        {
            return;
        }
        ThemeManager.toggleNightMode();
        refreshNightSwitch();
    }

    private void refreshNightSwitch()
    {
        if (CheckUtils.isNull(getActivity()))
        {
            return;
        }
        // Looks the box up again through getView() on each call, so it needs the view to still
        // exist.
        CheckBox nightMode = (CheckBox) getView().findViewById(R.id.chb_setting_night);
        nightMode.setChecked(ThemeManager.isNightMode());
    }

    final void showClearCacheDialog()
    {
        FragmentActivity activity = getActivity();
        if (CheckUtils.isNull(activity))
        {
            return;
        }
        // Tapping OK clears the current cacheDir; Cancel has a null listener, so the dialog only
        // closes.
        DialogBuilder dialogBuilder = new DialogBuilder(activity);
        dialogBuilder.setTitle(R.string.label_clear_cache_title).setMessage(R.string.label_clear_cache_message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        clearCache(cacheDir);
                    }
                }).setNegativeButton(android.R.string.cancel, null).create().show();
    }

    /**
     * Open this app's page in the market
     */
    final void openMarket()
    {
        // Does nothing when isActivityValid reports false.
        if (isActivityValid())
        {
            Activity activity = getActivity();
            // Passes this app's own package name, so the market opens this app's page.
            MarketUtils.toMarket(activity, activity.getPackageName());
        }
    }

    /* -------------------------------------------------- */
    /* METHODS - private */
    /* -------------------------------------------------- */
    private long calculateCacheSize(File dir)
    {
        long totalSize = 0;
        if (CheckUtils.isNull(dir))
        {
            return totalSize;
        }

        File[] files = dir.listFiles();
        if (CheckUtils.isEmpty(files))
        {
            return totalSize;
        }
        for (int i = 0; i < files.length; i++)
        {
            totalSize += files[i].length();
        }
        return totalSize;
    }

    /**
     * Returns silently when the fragment is detached, dir is null, or dir.listFiles() is null (the
     * directory does not exist or cannot be listed).
     */
    final void clearCache(File dir)
    {
        FragmentActivity activity = getActivity();
        if (CheckUtils.isNull(activity) || CheckUtils.isNull(dir) || CheckUtils.isNull(dir.listFiles()))
        {
            return;
        }
        // An existing but empty directory only shows a toast; the channel cache entry is left as
        // it is.
        if (dir.listFiles().length == 0)
        {
            ToastUtils.show("已没有缓存数据");
        }
        else
        {
            // Show progress dialog
            ProgressDialog dialog = ProgressDialog.show(getActivity(), "", "缓存清理中");
            dialog.show();
            // Lists cacheDir itself, the field that the dialog also passed in as dir.
            File[] files = cacheDir.listFiles();
            for (File file : files)
            {
                // The result of delete is not checked, so the size recomputed below shows whatever
                // is really left.
                file.delete();
            }
            dialog.dismiss();
            ImageToast.show(activity, R.drawable.ic_toast_success, R.string.hint_clear_cache_success);
            // Builds the path again and measures it, so the displayed size comes from disk after
            // the deletions.
            cacheDir = new File(getActivity().getCacheDir(), ImageCache.class.getSimpleName());
            cacheSizeView.setText(Formatter.formatFileSize(getActivity(), calculateCacheSize(cacheDir)));

            // Remove the cached channel list as well
            CacheManager.getInstance().remove(getActivity(), "KEY_CHANNEL_LSIT");
        }
    }

    /**
     * Check for update
     */
    final void checkUpdate()
    {
        // The activity is captured as final because the update listener runs later and uses it.
        final FragmentActivity activity = getActivity();
        if (CheckUtils.isNull(activity))
        {
            return;
        }

        // U-Meng check update
        UmengUpdateAgent.setUpdateAutoPopup(false);
        // The listener has to be installed before forceUpdate runs so that the result comes back
        // here.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener()
        {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo)
            {
                switch (updateStatus)
                {
                    case UpdateStatus.Yes: // has update
                        // Shows the update dialog using the response data passed to the listener.
                        UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
                        break;
                    case UpdateStatus.No:
                        // The no-update case shows a toast that the current version is the newest;
                        // any other status shows nothing.
                        ImageToast.show(activity, R.drawable.ic_toast_failure, R.string.hint_update_current_is_last_version);
                        break;
                    default:
                        break;
                }
            }
        });
        // Starts the update check; the result arrives later in onUpdateReturned.
        UmengUpdateAgent.forceUpdate(activity);
    }
}
