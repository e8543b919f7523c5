/*
 * Callbacks through which GooglePlayHelper reports each asynchronous billing step to one listener:
 * setup, inventory query, purchase, and two separate consume flows, one for an item already owned
 * and one for a fresh purchase.
 */
package com.torrora.android.sdk.googleplay;

import com.torrora.android.sdk.googleplay.utils.Purchase;

public interface GooglePlayCallbackListener {
    /**
     * 可以进行购买操作
     */
    void onSetupSuccessful();

    /**
     * 不能进行购买操作
     *
     * @param msg msg
     */
    void onSetupFailed(String msg);

    /**
     * 支付成功
     *
     * @param purchase purchase
     */
    void onPaySuccessful(Purchase purchase);

    /**
     * Called with the owned purchase when the queried item is owned; the no-argument form means it
     * is not owned.
     */
    void onQuerySuccessful(Purchase purchase);

    void onQuerySuccessful();

    void onQueryFailed(String msg);

    /**
     * 支付失败
     * @param msg msg
     */
    void onPayFailed(String msg);

    /**
     * 取消支付
     */
    void onPayCanceled();

    void onConsumeHistorySuccessful();

    void onConsumeHistoryFailed(String msg);

    void onConsumeCurrentSuccessful();

    void onConsumeCurrentFailed(String msg);
}
