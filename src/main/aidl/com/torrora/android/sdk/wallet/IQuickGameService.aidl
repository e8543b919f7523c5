package com.torrora.android.sdk.wallet;

import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.wallet.IQuickGameServiceCallback;

/**
 * The game's service (action com.torrora.service in the game's package):
 * issues order numbers and verifies Google Play purchases with the game's payment server.
 */
interface IQuickGameService {
    void registerCallback(IQuickGameServiceCallback callback);

    void unregisterCallback(IQuickGameServiceCallback callback);

    void preparePay(in QGOrderInfo orderInfo, in QGRoleInfo roleInfo);

    void verifyGooglePlay(String purchaseJson, String signature);

    void verifyGooglePlayHistoryOrder(String purchaseJson, String signature);

    void uploadPayInfo(in QGOrderInfo orderInfo, in QGRoleInfo roleInfo);
}
