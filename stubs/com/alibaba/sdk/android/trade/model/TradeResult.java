package com.alibaba.sdk.android.trade.model;

/**
 * Stand-in for the shop payment result handed to a successful purchase; the app reads nothing from
 * it.
 */
public class TradeResult {
}
