/*
 * Builds the wonder guide once the login button has been laid out. It unregisters itself and
 * covers the window with an overlay whose background clears a pill over the login button. It
 * places a hint under that button, an end-of-help image near the bottom and a figure beside the
 * wonder button. Dismissal is then handed to GuideTouchListener, which reads anchor and
 * clickListener from this object.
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
import android.widget.RelativeLayout;

import com.bradavia.android.weixin.R;

final class WonderGuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final View                   anchor;
    final Activity               activity;
    /**
     * Passed to createPillHoleBackground along with the anchor.
     */
    final View                   target;
    /**
     * Its window position and size place the figure image.
     */
    final View                   secondTarget;
    /**
     * Called with the anchor after the overlay is dismissed; may be null.
     */
    final View.OnClickListener   clickListener;

    WonderGuideLayoutListener(View vLogin, Activity context, View vIntegration, View vWonder, View.OnClickListener listener)
    {
        anchor = vLogin;
        activity = context;
        target = vIntegration;
        secondTarget = vWonder;
        clickListener = listener;
    }

    @Override
    public void onGlobalLayout()
    {
        // Removing itself first makes the overlay appear once; the removal method was renamed in
        // API 16, so older releases call the old name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        else
        {
            anchor.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        RelativeLayout v = new RelativeLayout(activity);
        v.setGravity(Gravity.CENTER_HORIZONTAL);
        // Clickable so touches land on the overlay, not on the screen underneath.
        v.setClickable(true);// 遮罩拦截touch事件

        v.setBackgroundDrawable(GuideOverlay.createPillHoleBackground(anchor, target, secondTarget, decorView.getWidth(), decorView.getHeight()));
        v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        decorView.addView(v);

        int[] location = new int[2];
        anchor.getLocationInWindow(location);

        ImageView indicator = new ImageView(activity);
        indicator.setImageResource(R.drawable.ic_user_login_btn_indicator);
        RelativeLayout.LayoutParams indicatorLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The hint spans the width and starts at the login button's bottom edge, e.g. top 120 and
        // height 48 give 168.
        indicatorLp.topMargin = location[1] + anchor.getHeight();
        v.addView(indicator, indicatorLp);

        ImageView nextIndicator = new ImageView(activity);
        nextIndicator.setImageResource(R.drawable.ic_main_page_help_end_indicator);
        RelativeLayout.LayoutParams nextIndicatorLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        nextIndicatorLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        int nextIndicatorPadding = (int) (100 * activity.getResources().getDisplayMetrics().density);
        // 100dp of bottom padding lifts the end image off the bottom edge it is aligned to.
        nextIndicator.setPadding(0, 0, 0, nextIndicatorPadding);
        v.addView(nextIndicator, nextIndicatorLp);

        ImageView wonder = new ImageView(activity);
        wonder.setImageResource(R.drawable.ic_main_page_wonder_right);
        RelativeLayout.LayoutParams wonderLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int[] anchorPoint = new int[2];
        secondTarget.getLocationInWindow(anchorPoint);
        // The figure is aligned to the right edge, inset a quarter of the wonder button's width
        // and raised a quarter of its height above its top: a 64x64 button at top 300 gives
        // rightMargin 16 and topMargin 284.
        wonderLp.topMargin = anchorPoint[1] - secondTarget.getHeight() / 4;
        wonderLp.rightMargin = secondTarget.getWidth() / 4;
        wonderLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        wonder.setLayoutParams(wonderLp);
        v.addView(wonder);

        // At the end of a gesture, the touch listener removes the overlay and then calls
        // clickListener with the login button.
        v.setOnTouchListener(new GuideTouchListener(this, decorView, v));
    }
}
