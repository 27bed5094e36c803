/*
 * Draws first-run help layers over an activity. Each show method builds a full-screen clickable
 * layout and gives it a translucent bitmap background with transparent holes punched over the
 * views being explained. It places hint images by those views' window positions and adds the
 * layout to the decor view. Some show methods build at once and need the views already laid out;
 * others register a one-shot global layout listener on a button so sizes and positions are
 * measured first. Dismissal goes through DismissOnClickListener or the listeners' touch handlers.
 */
package com.bradavia.android.weixin.article;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bradavia.android.weixin.R;
import com.tandy.android.fw2.utils.CheckUtils;

public class GuideOverlay
{
    private static boolean guideShown                  = false;

    /**
     * Positions are unknown until layout, so building is deferred to WonderGuideLayoutListener,
     * which runs after the next layout pass of loginBtn; a null activity or login button shows
     * nothing.
     */
    public static void showWonderGuide(Activity activity, View loginBtn, View integrationBtn, View wonderBtn, View.OnClickListener listener)
    {
        if (CheckUtils.isEmpty(activity) || CheckUtils.isEmpty(loginBtn))
        {
            return;
        }

      
        loginBtn.getViewTreeObserver().addOnGlobalLayoutListener(new WonderGuideLayoutListener(loginBtn, activity, integrationBtn, wonderBtn, listener));
    }

    public static void showChannelGuide(Activity activity, View actionBar, View vCheckArea)
    {
        if (CheckUtils.isEmpty(activity))
        {
            return;
        }
        // Adding to the decor view covers the whole window. Its size also sets the background
        // bitmap size, so it must already be laid out, since createBitmap rejects a zero width or
        // height.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();

        RelativeLayout v = new RelativeLayout(activity);
        // Being clickable, the overlay consumes taps so nothing underneath reacts while it is
        // shown.
        v.setClickable(true);
        v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Punches a round hole over vCheckArea; a null vCheckArea gives no background at all.
        v.setBackgroundDrawable(createCircleHoleBackground(vCheckArea, decorView.getWidth(), decorView.getHeight()));

        ImageView channelIndicator = new ImageView(activity);
        channelIndicator.setImageResource(R.drawable.ic_main_page_channel_indicator);
        RelativeLayout.LayoutParams rightIndicatorLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightIndicatorLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        int[] location = new int[2];
        actionBar.getLocationInWindow(location);
        int y = location[1];
        int actionbarHeight = actionBar.getHeight();
        // A zero height means the action bar is not laid out yet. In that case 40dp is used
        // instead (80px at density 2), and the content view's height replaces the bar's window
        // top.
        if (actionbarHeight == 0)
        {
            actionbarHeight = (int) (40 * activity.getResources().getDisplayMetrics().density);
            Rect r = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            y = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getHeight();
        }

        // The channel hint sits 10dp below the action bar's bottom: top 50, height 96 and density
        // 3 give 50 + 96 + 30 = 176px.
        rightIndicatorLp.topMargin = actionbarHeight + y + (int) (10 * activity.getResources().getDisplayMetrics().density);
        channelIndicator.setLayoutParams(rightIndicatorLp);
        v.addView(channelIndicator);

        ImageView nextIndicator = new ImageView(activity);
        nextIndicator.setImageResource(R.drawable.ic_main_page_help_end_indicator);
        RelativeLayout.LayoutParams nextIndicatorLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The end-of-help image is centred on screen.
        nextIndicatorLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        nextIndicator.setLayoutParams(nextIndicatorLp);
        v.addView(nextIndicator);

        ImageView wonder = new ImageView(activity);
        wonder.setImageResource(R.drawable.ic_main_page_wonder);
        RelativeLayout.LayoutParams wonderLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightIndicatorLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        int[] anchorPoint = new int[2];
        vCheckArea.getLocationInWindow(anchorPoint);

        // The figure is raised a quarter of vCheckArea's height above its top and set a quarter of
        // its width from the left edge: top 400, height 80 and width 200 give topMargin 380 and
        // leftMargin 50.
        wonderLp.topMargin = anchorPoint[1] - vCheckArea.getHeight() / 4;
        wonderLp.leftMargin = vCheckArea.getWidth() / 4;
        wonder.setLayoutParams(wonderLp);
        v.addView(wonder);

        // Any tap on the overlay removes it.
        v.setOnClickListener(new DismissOnClickListener(decorView, v));
        decorView.addView(v);
    }

    public static void showCategoryGuide(Activity activity, View switchButton, View vCheckArea)
    {
        if (CheckUtils.isEmpty(activity))
        {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        RelativeLayout layout = new RelativeLayout(activity);
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layout.setClickable(true);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The background gets a round hole over switchButton and a rounded-rectangle hole over
        // vCheckArea.
        layout.setBackgroundDrawable(createTwoHoleBackground(switchButton, vCheckArea, decorView.getWidth(), decorView.getHeight()));

        int[] location = new int[2];
        vCheckArea.getLocationInWindow(location);

        ImageView categoryIndicator = new ImageView(activity);
        categoryIndicator.setImageResource(R.drawable.ic_goods_category_bg);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        categoryIndicator.setScaleType(ImageView.ScaleType.FIT_XY);
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        // The category image starts two paddings (16dp) above vCheckArea's top, so top 300 at
        // density 2 gives 268. It spans the width less 10dp on each side, stretched by FIT_XY.
        lp.topMargin = location[1] - padding * 2;
        lp.leftMargin = (int) (10 * activity.getResources().getDisplayMetrics().density);
        lp.rightMargin = (int) (10 * activity.getResources().getDisplayMetrics().density);
        categoryIndicator.setLayoutParams(lp);
        layout.addView(categoryIndicator);

        ImageView indicator = new ImageView(activity);
        indicator.setImageResource(R.drawable.ic_goods_category_indicator);
        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The pointer image starts right under vCheckArea's bottom edge.
        lp.topMargin = location[1] + vCheckArea.getHeight();
 
        layout.addView(indicator, lp);

        ImageView nextIndicator = new ImageView(activity);
        nextIndicator.setImageResource(R.drawable.ic_main_page_help_end_indicator);
        RelativeLayout.LayoutParams nextIndicatorLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nextIndicatorLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        nextIndicatorLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        nextIndicator.setLayoutParams(nextIndicatorLp);
        int nextIndicatorPadding = (int) (100 * activity.getResources().getDisplayMetrics().density);
        // 100dp of bottom padding lifts the end-of-help image off the bottom edge it is aligned
        // to.
        nextIndicator.setPadding(0, 0, 0, nextIndicatorPadding);
        layout.addView(nextIndicator);

        ImageView wonder = new ImageView(activity);
        wonder.setImageResource(R.drawable.ic_main_page_wonder);
        RelativeLayout.LayoutParams wonderLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int[] anchorPoint = new int[2];
        switchButton.getLocationInWindow(anchorPoint);
        // The figure is raised a quarter of switchButton's height above its top. leftMargin counts
        // from the overlay's left, not from the button, so a width of 80 gives 20 + 80 = 100px.
        wonderLp.topMargin = anchorPoint[1] - switchButton.getHeight() / 4;
        wonderLp.leftMargin = switchButton.getWidth() / 4 + switchButton.getWidth();
        wonder.setLayoutParams(wonderLp);
        layout.addView(wonder);

        layout.setOnClickListener(new DismissOnClickListener(decorView, layout));
        decorView.addView(layout);
    }

    /**
     * Fills a bitmap of the given size with the translucent colour, then draws with DST_OUT, which
     * clears the destination wherever the paint lands. This leaves a transparent circle of radius
     * 20dp centred on holeView, with window coordinates used as bitmap coordinates. Example: a
     * 60x40 view at (100,200) with density 2 gives a circle at (130,220) with radius 40. Returns
     * null for a null holeView.
     */
    private static Drawable createCircleHoleBackground(View holeView, int bitmapWidth, int bitmapHeight)
    {
        if (CheckUtils.isEmpty(holeView))
        {
            return null;
        }
        // ARGB_4444 keeps an alpha channel, which the translucent fill and the cleared holes need,
        // at two bytes per pixel.
        Bitmap b = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(b);

        int bgColor = holeView.getResources().getColor(R.color.bg_transparent_70);
        c.drawColor(bgColor);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        int[] location = new int[2];
        holeView.getLocationInWindow(location);
        float x = location[0];
        float y = location[1];
        int width = holeView.getWidth();
        int height = holeView.getHeight();
        c.drawCircle(x + width / 2, y + height / 2, (int) (20 * holeView.getResources().getDisplayMetrics().density), paint);
        return new BitmapDrawable(holeView.getResources(), b);
    }

    /**
     * Uses the same erase technique as createCircleHoleBackground, plus a second hole: a rectangle
     * matching rectView's bounds with corners rounded by a sixth of its height, e.g. 10px for a
     * 60px-high view.
     */
    private static Drawable createTwoHoleBackground(View holeView, View rectView, int bitmapWidth, int bitmapHeight)
    {
        if (CheckUtils.isEmpty(holeView))
            return null;
        Bitmap b = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(b);

        int bgColor = holeView.getResources().getColor(R.color.bg_transparent_70);
        c.drawColor(bgColor);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        int[] location = new int[2];
        holeView.getLocationInWindow(location);
        float x = location[0];
        float y = location[1];
        int width = holeView.getWidth();
        int height = holeView.getHeight();

        c.drawCircle(x + width / 2, y + height / 2, (int) (20 * holeView.getResources().getDisplayMetrics().density), paint);

        // The location array is reused, so from here on it holds rectView's position.
        rectView.getLocationInWindow(location);
        width = rectView.getWidth();
        height = rectView.getHeight();
        RectF rectF = new RectF();
        rectF.left = location[0];
        rectF.top = location[1];
        rectF.right = location[0] + width;
        rectF.bottom = location[1] + height;
        c.drawRoundRect(rectF, height / 6, height / 6, paint);

        return new BitmapDrawable(holeView.getResources(), b);
    }

    /**
     * Deferred like showWonderGuide, here through IntegrationGuideLayoutListener on loginBtn; a
     * null activity or button shows nothing.
     */
    public static void showIntegrationGuide(Activity activity, View loginBtn, View.OnClickListener listener)
    {
        if (CheckUtils.isEmpty(activity))
        {
            return;
        }

        if (CheckUtils.isEmpty(loginBtn))
        {
            return;
        }

        loginBtn.getViewTreeObserver().addOnGlobalLayoutListener(new IntegrationGuideLayoutListener(loginBtn, activity, listener));
    }

    /**
     * Clears a pill over loginBtn: its exact window bounds with corner radius half its height, so
     * a 48px-high button gets fully round 24px ends. Returns null for a null loginBtn.
     */
    static Drawable createPillHoleBackground(View loginBtn, View integrationBtn, View wonderBtn, int bitmapWidth, int bitmapHeight)
    {
        if (CheckUtils.isEmpty(loginBtn))
        {
            return null;
        }

        Bitmap b = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(b);

        c.drawColor(loginBtn.getResources().getColor(R.color.bg_transparent_70));

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        int[] loginLocation = new int[2];
        int[] integrationLocation = new int[2];

        loginBtn.getLocationInWindow(loginLocation);
        integrationBtn.getLocationInWindow(integrationLocation);

        int width = loginBtn.getWidth();
        int height = loginBtn.getHeight();

        RectF rectF = new RectF();
        rectF.left = loginLocation[0];
        rectF.top = loginLocation[1];
        rectF.right = loginLocation[0] + width;
        rectF.bottom = loginLocation[1] + height;
        c.drawRoundRect(rectF, height / 2, height / 2, paint);

        return new BitmapDrawable(loginBtn.getResources(), b);
    }

    /**
     * Unlike the other guides, the background is a plain translucent colour with no hole. Only the
     * end-of-help image dismisses this layer; taps elsewhere are absorbed by the clickable
     * overlay.
     */
    public static void showFlingHint(Activity context)
    {
        if (CheckUtils.isEmpty(context))
        {
            return;
        }
        ViewGroup decorView = (ViewGroup) context.getWindow().getDecorView();

        RelativeLayout v = new RelativeLayout(context);
        v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        v.setClickable(true);
        v.setBackgroundColor(context.getResources().getColor(R.color.transparent_share_half));

        ImageView leftIndicator = new ImageView(context);
        leftIndicator.setImageResource(R.drawable.ic_article_detail_left_fling_indicator);
        RelativeLayout.LayoutParams leftArrowIndicatorLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftArrowIndicatorLp.addRule(RelativeLayout.CENTER_VERTICAL);
        // The image named leftIndicator is pinned to the right edge, vertically centred, with 10dp
        // padding on that side; rightIndicator mirrors it on the left.
        leftArrowIndicatorLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        leftIndicator.setPadding(0, 0, (int) (10 * context.getResources().getDisplayMetrics().density), 0);
        leftIndicator.setLayoutParams(leftArrowIndicatorLp);
        v.addView(leftIndicator);

        ImageView rightIndicator = new ImageView(context);
        rightIndicator.setImageResource(R.drawable.ic_article_detail_right_fling_indicator);
        RelativeLayout.LayoutParams rightArrowIndicatorLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightArrowIndicatorLp.addRule(RelativeLayout.CENTER_VERTICAL);
        rightArrowIndicatorLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rightIndicator.setPadding((int) (10 * context.getResources().getDisplayMetrics().density), 0, 0, 0);
        rightIndicator.setLayoutParams(rightArrowIndicatorLp);
        v.addView(rightIndicator);

        ImageView nextIndicator = new ImageView(context);
        nextIndicator.setImageResource(R.drawable.ic_main_page_help_end_indicator);
        RelativeLayout.LayoutParams nextIndicatorLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nextIndicatorLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        nextIndicatorLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        nextIndicator.setLayoutParams(nextIndicatorLp);
        int nextIndicatorPadding = (int) (100 * context.getResources().getDisplayMetrics().density);
        nextIndicator.setPadding(0, 0, 0, nextIndicatorPadding);
        v.addView(nextIndicator);

        // The click listener goes on nextIndicator, not on the overlay, so only a tap on that
        // image removes the layer.
        nextIndicator.setOnClickListener(new DismissOnClickListener(decorView, v));
        decorView.addView(v);
    }

    /**
     * Needs all three of activity, loginBtn and integrationBtn. The one-shot listener waits on
     * integrationBtn's layout and receives useDefault unchanged.
     */
    public static void showLoginGuide(Activity activity, View loginBtn, View integrationBtn, View.OnClickListener listener, boolean useDefault)
    {
        if (CheckUtils.isEmpty(activity))
        {
            return;
        }

        if (CheckUtils.isEmpty(loginBtn))
        {
            return;
        }

        if (CheckUtils.isEmpty(integrationBtn))
        {
            return;
        }

        integrationBtn.getViewTreeObserver().addOnGlobalLayoutListener(new LoginGuideLayoutListener(integrationBtn, activity, loginBtn, useDefault, listener));
    }

    /**
     * Clears a sharp-cornered rectangle exactly over bottomView's window bounds; returns null for
     * a null bottomView.
     */
    static Drawable createRectHoleBackground(View bottomView, int bitmapWidth, int bitmapHeight)
    {
        if (CheckUtils.isEmpty(bottomView))
        {
            return null;
        }
        Bitmap b = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(b);

        int bgColor = bottomView.getResources().getColor(R.color.bg_transparent_70);
        c.drawColor(bgColor);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        int[] location = new int[2];
        bottomView.getLocationInWindow(location);
        int width = bottomView.getWidth();
        int height = bottomView.getHeight();
        Rect rect = new Rect();
        rect.left = location[0];
        rect.top = location[1];
        rect.right = location[0] + width;
        rect.bottom = location[1] + height;
        c.drawRect(rect, paint);

        return new BitmapDrawable(bottomView.getResources(), b);
    }

    /**
     * The result depends only on the action: true when a gesture ends with UP or is cancelled, so
     * dismissal fires once per touch rather than on DOWN or MOVE.
     */
    static boolean isDismissEvent(View anchor, MotionEvent event)
    {
        return event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP;
    }

    /**
     * Clears a pill wider than holeView by a quarter of its width on each side and shorter by an
     * eighth of its height at top and bottom, with corner radius half the height. Example: an
     * 80x48 view at (100,200) gives left 80, top 206, right 200, bottom 242 and radius 24.
     */
    static Drawable createRoundHoleBackground(View holeView, int bitmapWidth, int bitmapHeight)
    {
        if (CheckUtils.isEmpty(holeView))
        {
            return null;
        }
        Bitmap b = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(b);

        c.drawColor(holeView.getResources().getColor(R.color.bg_transparent_70));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        int[] location = new int[2];
        holeView.getLocationInWindow(location);
        int width = holeView.getWidth();
        int height = holeView.getHeight();
        RectF rect = new RectF();
        rect.left = location[0] - width / 4;
        rect.top = location[1] + height / 8;
        rect.right = location[0] + width * 5 / 4;
        rect.bottom = location[1] + height - height / 8;
        c.drawRoundRect(rect, height / 2, height / 2, paint);

        return new BitmapDrawable(holeView.getResources(), b);
    }

}
