package com.tandy.android.fw2.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for the app framework's application helper. The application hands its context over
 * once with {@link #init(Context)}; the other framework helpers read it from here.
 */
public final class AppUtils {

    static Context context;

    private AppUtils() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    /** The manifest meta-data APP_ID, or "0". */
    public static String getAppId() {
        return metaData("APP_ID");
    }

    static android.content.pm.PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A meta-data value of the application's manifest entry as text, or "0" when absent. */
    static String metaData(String name) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            Object value = meta == null ? null : meta.get(name);
            return value == null ? "0" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
