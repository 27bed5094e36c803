package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.Collections;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the push service client. Registering and setting an alias always succeed: the
 * command result (code 0) reaches the app's {@link PushMessageReceiver} as a broadcast.
 */
public final class MiPushClient {

    private MiPushClient() {
    }

    /**
     * Takes only the context, unlike the real client, which also needs the app id and app key.
     */
    public static void registerPush(Context context) {
        deliver(context, new MiPushCommandMessage("register", Collections.<String>emptyList(), 0, null, null), null);
    }

    public static void setAlias(Context context, String alias, String category) {
        deliver(context, new MiPushCommandMessage("set-alias", Collections.singletonList(alias), 0, null, category),
                null);
    }

    /**
     * Broadcasts a command result or a message to the app's receiver, as the service would; the
     * kind is one of the {@link PushMessageReceiver} KIND values, or null.
     */
    public static void deliver(Context context, Serializable message, String kind) {
        context.sendBroadcast(new Intent(context.getPackageName() + PushMessageReceiver.ACTION_SUFFIX)
                .setPackage(context.getPackageName()).putExtra(PushMessageReceiver.EXTRA_MESSAGE, message)
                .putExtra(PushMessageReceiver.EXTRA_KIND, kind));
    }
}
