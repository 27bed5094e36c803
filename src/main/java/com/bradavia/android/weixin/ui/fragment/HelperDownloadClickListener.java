/*
 * Ends the helper guide, and first starts an APK download of the fragment's apkInfo when the
 * download checkbox is ticked.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.article.IntentUtils;
import com.tandy.android.fw2.utils.CheckUtils;

class HelperDownloadClickListener
        implements View.OnClickListener
{
    final HelperFragment owner;

    HelperDownloadClickListener(HelperFragment fragment)
    {
        owner = fragment;
    }

    public void onClick(View view)
    {
        FragmentActivity activity = owner.getActivity();
        // With no activity the click does nothing: nothing is downloaded and the guide stays open.
        if (!CheckUtils.isNull(activity))
        {
            // The checkbox state is read at click time from the fragment's view, which must be
            // non-null here.
            if (((CheckBox) owner.getView().findViewById(R.id.chb_download_apk)).isChecked())
            {
                IntentUtils.downloadApk(activity, owner.apkInfo);
            }
            // 1.5 seconds later the guide always finishes, whether or not a download started. The
            // wait is posted, so the screen keeps drawing meanwhile.
            owner.getView().postDelayed(new Runnable()
            {
                public void run()
                {
                    owner.finishGuide();
                }
            }, 1500L);
            return;
        } else
        {
            return;
        }
    }
}
