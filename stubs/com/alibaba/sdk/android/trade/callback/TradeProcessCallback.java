package com.alibaba.sdk.android.trade.callback;

import com.alibaba.sdk.android.trade.model.TradeResult;

/**
 * Stand-in for the shop payment callback: the outcome of a purchase.
 */
public interface TradeProcessCallback {

    void onPaySuccess(TradeResult result);

    void onFailure(int code, String msg);
}
