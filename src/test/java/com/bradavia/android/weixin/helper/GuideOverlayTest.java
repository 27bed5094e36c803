/*
 * Checks that each GuideOverlay guide adds a dimmed overlay to the window's decor view, with a
 * transparent hole at its target's centre, and that the overlay goes away on its gesture. Three 80
 * by 40 views are placed by margin in one frame layout. overlay() forces a layout of the anchor,
 * then inspects the topmost decor child. tapped collects the views that the guide listener
 * receives. The content view must be set and settled before any guide is shown, because the checks
 * read window positions.
 */
package com.bradavia.android.weixin.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.*;
import android.widget.FrameLayout;

import com.bradavia.android.weixin.TestApi;
import com.bradavia.android.weixin.article.GuideOverlay;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.*;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuideOverlayTest
{
    private Activity activity = Robolectric.setupActivity(Activity.class);

    private ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

    private FrameLayout root = new FrameLayout(activity);

    /**
     * Field initialisers run top to bottom, so root already exists when place adds these views.
     * login and wonder share left 200, while login and integration share top 100.
     */
    private View login = place(200, 100), integration = place(20, 100), wonder = place(200, 300);

    private List<View> tapped = new ArrayList<View>();

    private View place(int left, int top)
    {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(80, 40);
        lp.setMargins(left, top, 0, 0);
        View view = new View(activity);
        root.addView(view, lp);
        return view;
    }

    /** The overlay on top, after the anchor's next layout: dimmed, with the target's centre cut out. */
    private View overlay(View anchor, View target) throws Exception
    {
        // requestLayout followed by settle runs the anchor's layout pass, after which the newest
        // overlay is expected as the last decor child.
        anchor.requestLayout();
        TestApi.settle();
        View overlay = decor.getChildAt(decor.getChildCount() - 1);
        int[] at = new int[2];
        target.getLocationInWindow(at);
        Bitmap dim = ((BitmapDrawable) overlay.getBackground()).getBitmap();
        // place makes every view 80 by 40, so a target at window position (x, y) has its centre at
        // (x + 40, y + 20). That pixel must be fully transparent, while the corner pixel (1, 1)
        // stays dimmed.
        assertEquals(0, Color.alpha(dim.getPixel(at[0] + 40, at[1] + 20)));
        assertNotEquals(0, Color.alpha(dim.getPixel(1, 1)));
        return overlay;
    }

    private void release(View overlay) throws Exception
    {
        // A bare ACTION_UP at (5, 5), near the top-left corner, sent with no preceding
        // ACTION_DOWN.
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void eachGuideDimsCutsItsHoleAndGoesOnItsGesture() throws Exception
    {
        activity.setContentView(root);
        TestApi.settle();
        // Decor child count before any guide, used at the end to prove that every overlay removed
        // itself.
        int base = decor.getChildCount();
        View.OnClickListener listener = tapped::add;
        GuideOverlay.showWonderGuide(activity, login, integration, wonder, listener);
        release(overlay(login, login));
        GuideOverlay.showIntegrationGuide(activity, integration, listener);
        release(overlay(integration, integration));
        GuideOverlay.showLoginGuide(activity, login, integration, listener, true);
        release(overlay(integration, login));
        // The listener received login, integration and login in that order; for the login guide
        // that is login, the guide's target, not integration, its anchor.
        assertEquals(Arrays.asList(login, integration, login), tapped);
        GuideOverlay.showChannelGuide(activity, integration, wonder);
        // The channel and category guides take no listener; a click on their overlay dismisses
        // them.
        overlay(wonder, wonder).performClick();
        GuideOverlay.showCategoryGuide(activity, login, wonder);
        overlay(login, login).performClick();
        assertEquals(base, decor.getChildCount());
        GuideOverlay.showFlingHint(activity);
        // With every guide gone, the fling hint is the only child at index base.
        ViewGroup hint = (ViewGroup) decor.getChildAt(base);
        hint.performClick();
        // A click on the hint itself leaves it in place; only a click on its third child removes
        // it.
        assertEquals(base + 1, decor.getChildCount());
        hint.getChildAt(2).performClick();
        assertEquals(base, decor.getChildCount());
    }
}
