/*
 * setLabel splits the label itself and styles the view from the pieces, so the text, the text
 * colour and the framed background all come from one call.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 描述：文章标签. A label is written as text$#daycolor|#nightcolor: the text is framed and drawn in
 * the colour of the current mode; a label without colours keeps the view's own.
 */
public class LableView extends TextView {
    public LableView(Context context) {
        super(context);
    }

    public LableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabel(String label, boolean nightMode) {
        // $ and | are regex characters in split, hence the escapes. Example: "new$#ff0000|#880000"
        // in night mode shows "new" framed in #880000; with only a day colour, night mode uses
        // that one too.
        String[] parts = label.split("\\$");
        setText(parts[0]);
        if (parts.length > 1) {
            String[] colors = parts[1].split("\\|");
            // Color.parseColor throws on a colour it cannot read.
            int color = Color.parseColor(colors[nightMode && colors.length > 1 ? 1 : 0]);
            setTextColor(color);
            GradientDrawable frame = new GradientDrawable();
            float density = getResources().getDisplayMetrics().density;
            // The frame line is the density in whole pixels but never below 1, so 1.5 gives 1; the
            // corners are 2dp.
            frame.setStroke(Math.max(1, (int) density), color);
            frame.setCornerRadius(2 * density);
            setBackgroundDrawable(frame);
        }
    }
}
