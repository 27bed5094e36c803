/*
 * Runs the login guide in two phases on the same object. The layout callback builds an overlay on
 * the decor view once views have sizes, and the touch callback tears it down. decorView and
 * overlay are set in the first phase and read in the second, and onTouch is registered only at the
 * end of the first, so the order holds.
 */
package com.bradavia.android.weixin.article;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.log.ErrorLogger;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * A one-shot listener that, once the integration button is measured, dims the screen around the
 * login button and points at it from below (useDefault picks the default indicator). When the
 * gesture on the overlay ends, the overlay goes and the listener gets the login button.
 */
final class LoginGuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener, View.OnTouchListener
{
    /**
     * Only its view tree is observed; the background and the indicator are placed from target.
     */
    final View                   anchor;
    final Activity               activity;
    final View                   target;
    final boolean                useDefault;
    final View.OnClickListener   clickListener;
    private ViewGroup            decorView;
    private RelativeLayout       overlay;

    LoginGuideLayoutListener(View vIntegration, Activity context, View vLogin, boolean isDefault, View.OnClickListener listener)
    {
        anchor = vIntegration;
        activity = context;
        target = vLogin;
        useDefault = isDefault;
        clickListener = listener;
    }

    @Override
    public void onGlobalLayout()
    {
        // Removed first so the overlay is built once, even though global layout fires again after
        // addView below. removeGlobalOnLayoutListener is the older name for the same call before
        // API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        else
        {
            anchor.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        // The decor view is the window's root, so the overlay added to it lies over the activity's
        // whole layout.
        decorView = (ViewGroup) activity.getWindow().getDecorView();
        overlay = new RelativeLayout(activity);
        overlay.setGravity(Gravity.CENTER_HORIZONTAL);
        overlay.setClickable(true);// 遮罩拦截touch事件
        // GuideOverlay builds the background from target's position at the decor view's full size.
        overlay.setBackgroundDrawable(GuideOverlay.createRoundHoleBackground(target, decorView.getWidth(), decorView.getHeight()));
        overlay.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        decorView.addView(overlay);

        int[] location = new int[2];
        // Window coordinates match the overlay's own, because the overlay fills the decor view.
        target.getLocationInWindow(location);
        ImageView indicator = new ImageView(activity);
        indicator.setImageResource(useDefault ? R.drawable.ic_user_login_btn_indicator : R.drawable.ic_user_login_indicator);
        // Full width, centred by the overlay's horizontal gravity. Example: a login button at
        // window y 400 and 96 px tall gives a top margin of 496.
        RelativeLayout.LayoutParams indicatorLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The indicator sits directly below the login button.
        indicatorLp.topMargin = location[1] + target.getHeight();
        overlay.addView(indicator, indicatorLp);

        // Registered last, so a touch reaches onTouch only once decorView and overlay exist.
        overlay.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        try
        {
            // Uses the same dismissal rule as IntegrationGuideTouchListener, but judged against
            // target, which is also what the listener receives.
            if (GuideOverlay.isDismissEvent(target, event))
            {
                decorView.removeView(overlay);
                if (CheckUtils.isNotEmpty(clickListener))
                {
                    clickListener.onClick(target);
                }
            }
        }
        catch (Exception e)
        {
            // A failure here is only logged, so the touch does not crash the screen.
            ErrorLogger.log(e.toString());
        }
        return false;
    }
}
