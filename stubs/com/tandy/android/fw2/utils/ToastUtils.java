package com.tandy.android.fw2.utils;

import android.widget.Toast;

/**
 * Stand-in for the app framework's toast helper: short toasts on the context given to
 * {@link AppUtils#init}.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(CharSequence text) {
        Toast.makeText(AppUtils.context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(AppUtils.context.getText(resId));
    }

    public static void showText(CharSequence text) {
        show(text);
    }

    public static void showResource(int resId) {
        show(resId);
    }
}
