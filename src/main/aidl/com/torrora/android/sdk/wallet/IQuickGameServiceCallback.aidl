package com.torrora.android.sdk.wallet;

/**
 * The game service's answers. An order answers {"data":{"orderNo":"..."}},
 * a verification {"data":{"message":"<signature>@@@..."}}.
 */
interface IQuickGameServiceCallback {
    void getOrderIdSuccessful(String msg);

    void getOrderIdFailed(String msg);

    void verifyCurrentOrderSuccessful(String msg);

    void verifyCurrentOrderFailed(String msg);

    void verifyHistoryOrderSuccessful(String msg);

    void verifyHistoryOrderFailed(String msg);
}
