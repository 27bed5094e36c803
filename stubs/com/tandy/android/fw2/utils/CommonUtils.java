package com.tandy.android.fw2.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the app framework's device and build helper: version code, the manifest meta-data
 * CHANNEL and PRODUCT_ID ("0" when absent), and the device id.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    public static int getVersionCode() {
        return AppUtils.packageInfo().versionCode;
    }

    public static String getChannel() {
        return AppUtils.metaData("CHANNEL");
    }

    public static String getProductId() {
        return AppUtils.metaData("PRODUCT_ID");
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
