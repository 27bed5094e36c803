package com.alibaba.sdk.android.trade;

import android.app.Activity;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;

/**
 * Stand-in for the shop payment service. Billing stays in force: a purchase always answers unpaid
 * ({@code onFailure}); only a test's own call to {@link #payForTest()} reports a payment.
 */
public final class TradeService {

    public static final int CODE_UNPAID = -1;

    private static TradeProcessCallback lastCallback;

    private TradeService() {
    }

    /** Opens the purchase of the shop item; the stand-in answers unpaid. */
    public static void show(Activity activity, String itemId, TradeProcessCallback callback) {
        lastCallback = callback;
        // Answers unpaid at once; the real service first opens the item's purchase page.
        callback.onFailure(CODE_UNPAID, "unpaid");
    }

    /** Test only: reports a payment to the callback of the last purchase. */
    public static void payForTest() {
        lastCallback.onPaySuccess(new TradeResult());
    }
}
