/*
 * A single static entry point that passes the given context on to IntentUtils.openLogin.
 */
package com.bradavia.android.weixin.ui.helper;

import android.content.Context;

import com.bradavia.android.weixin.article.IntentUtils;

/**
 * Sends a user whom the server asked to log in to the phone binding screens.
 */
public class LoginRedirector
{
    public static void redirect(Context context)
    {
        IntentUtils.openLogin(context);
    }
}
