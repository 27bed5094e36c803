package com.umeng.update;

/**
 * Stand-in for the update service's result codes given to {@link UmengUpdateListener}.
 */
public final class UpdateStatus {

    /**
     * The real service also reports no-Wi-Fi and timeout.
     */
    public static final int Yes = 0;
    public static final int No = 1;

    private UpdateStatus() {
    }
}
