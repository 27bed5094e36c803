/*
 * Inflates view_image_toast, fills its icon and text from resource ids and shows it as a
 * custom-view Toast centred with no offset.
 */
package com.bradavia.android.weixin.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradavia.android.weixin.R;

/**
 * A short toast with an icon above its text, in the middle of the screen.
 */
public class ImageToast
{
    public static void show(Context context, int iconId, int textId)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.view_image_toast, null);
        ((ImageView) view.findViewById(R.id.imv_toast_icon)).setImageResource(iconId);
        ((TextView) view.findViewById(R.id.txv_toast_text)).setText(textId);
        // Built with new Toast rather than makeText because the view comes from here; the view,
        // duration and gravity are all set before show.
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
