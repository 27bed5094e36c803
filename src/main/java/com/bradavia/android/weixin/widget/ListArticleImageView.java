/*
 * Draws the image as usual and, while the video flag is set, paints a half-transparent black
 * circle with a white play triangle over its centre.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 描述：文章列表图片, with a play mark drawn over it when the article is a video
 */
public class ListArticleImageView extends ImageView {
    private boolean videoFlag;

    /**
     * One paint is reused for every draw, with its colour switched between the circle and the
     * triangle.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ListArticleImageView(Context context) {
        super(context);
    }

    public ListArticleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoFlag(boolean videoFlag) {
        this.videoFlag = videoFlag;
        // invalidate makes the mark appear or disappear at once.
        invalidate();
    }

    public boolean isVideoFlag() {
        return videoFlag;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The mark is drawn after the image so it sits on top.
        super.onDraw(canvas);
        if (videoFlag) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            // The radius is a quarter of the shorter side. A 200 by 100 view gives centre (100,
            // 50) and radius 25, so the triangle runs from x about 91.7 to its tip at 112.5,
            // between y 37.5 and 62.5.
            float r = Math.min(cx, cy) / 2f;
            paint.setColor(0x80000000);
            canvas.drawCircle(cx, cy, r, paint);
            Path play = new Path();
            play.moveTo(cx - r / 3f, cy - r / 2f);
            play.lineTo(cx + r / 2f, cy);
            play.lineTo(cx - r / 3f, cy + r / 2f);
            play.close();
            paint.setColor(Color.WHITE);
            canvas.drawPath(play, paint);
        }
    }
}
