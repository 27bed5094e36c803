/*
 * Builds the integration guide once the login button has been laid out. It unregisters itself and
 * adds a full-screen overlay with a rectangular hole over the button and a hint image below it. It
 * then passes itself to a touch listener that handles dismissal.
 */
package com.bradavia.android.weixin.article;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradavia.android.weixin.R;

final class IntegrationGuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final View                   anchor;
    final Activity               activity;
    final View.OnClickListener   clickListener;

    IntegrationGuideLayoutListener(View vLogin, Activity context, View.OnClickListener listener)
    {
        anchor = vLogin;
        activity = context;
        clickListener = listener;
    }

    @Override
    public void onGlobalLayout()
    {
        // Removing itself first makes the overlay appear once, though global layout fires
        // repeatedly; the removal method was renamed in API 16, so older releases call the old
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        else
        {
            anchor.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        LinearLayout v = new LinearLayout(activity);
        v.setGravity(Gravity.RIGHT);
        v.setOrientation(LinearLayout.VERTICAL);
        v.setClickable(true);// 遮罩拦截touch事件
        
        // The hole uses the anchor's exact bounds, already measured when this runs.
        v.setBackgroundDrawable(GuideOverlay.createRectHoleBackground(anchor, decorView.getWidth(), decorView.getHeight()));
        v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        decorView.addView(v);

        ImageView indicator = new ImageView(activity);
        indicator.setImageResource(R.drawable.ic_user_integration_indicator);
        LinearLayout.LayoutParams indicatorLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int btnHeight = anchor.getHeight();
        // With gravity RIGHT, the hint sits 12dp from the right edge and 4dp below the button: top
        // 100, height 48 and density 2 give 156.
        indicatorLp.topMargin = location[1] + btnHeight + (int) (4 * anchor.getResources().getDisplayMetrics().density);
        indicatorLp.rightMargin = (int) (12 * anchor.getResources().getDisplayMetrics().density);
        v.addView(indicator, indicatorLp);

        v.setOnTouchListener(new IntegrationGuideTouchListener(this, decorView, v));

    }

}
