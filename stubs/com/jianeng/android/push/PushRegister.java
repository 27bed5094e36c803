package com.jianeng.android.push;

import android.app.Application;

import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * Stand-in for the maker's push registration helper: registers the application with the push
 * service stand-in.
 */
public final class PushRegister {

    private PushRegister() {
    }

    public static void register(Application application) {
        MiPushClient.registerPush(application);
    }
}
