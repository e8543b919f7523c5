/*
 * preparePay and both verify methods reply through answer, which posts one Runnable. When that
 * Runnable runs, it hands the message to every callback registered at that time, through the
 * method matching its Answer kind. Messages are JSON wrapped as {"data":{...}}, and order numbers
 * are the productOrderId, a dash and a running count, so the first for P1 is P1-1.
 */
package com.torrora.outsdk2.stubs;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.wallet.IQuickGameService;
import com.torrora.android.sdk.wallet.IQuickGameServiceCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN, not shipped: the game's service (action com.torrora.service) and the payment server
 * behind it. It issues order numbers, verifies Google Play purchases by their JSON, token and
 * signature, and keeps the reported pay info. Answers are posted to the main looper, as a
 * remote service's come later.
 */
public class GameServiceStandIn extends IQuickGameService.Stub {

    private static final String TAG = "GameStandIn";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IQuickGameServiceCallback> callbacks = new ArrayList<IQuickGameServiceCallback>();
    private int orderCount = 0;

    /** Order numbers issued, in order. */
    public final List<String> issued = new ArrayList<String>();
    /** Pay info reported with uploadPayInfo: "productOrderId role roleId@serverName". */
    public final List<String> uploaded = new ArrayList<String>();

    @Override
    public void registerCallback(IQuickGameServiceCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void unregisterCallback(IQuickGameServiceCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void preparePay(QGOrderInfo orderInfo, QGRoleInfo roleInfo) {
        if (TextUtils.isEmpty(orderInfo.getGoodsId())) {
            answer(Answer.ORDER_FAILED, "order " + orderInfo.getProductOrderId() + " has no goods id");
            return;
        }
        orderCount++;
        String orderNo = orderInfo.getProductOrderId() + "-" + orderCount;
        issued.add(orderNo);
        answer(Answer.ORDER_OK, data("orderNo", orderNo));
    }

    @Override
    public void verifyGooglePlay(String purchaseJson, String signature) {
        verify(purchaseJson, signature, Answer.CURRENT_OK, Answer.CURRENT_FAILED);
    }

    @Override
    public void verifyGooglePlayHistoryOrder(String purchaseJson, String signature) {
        verify(purchaseJson, signature, Answer.HISTORY_OK, Answer.HISTORY_FAILED);
    }

    @Override
    public void uploadPayInfo(QGOrderInfo orderInfo, QGRoleInfo roleInfo) {
        uploaded.add(orderInfo.getProductOrderId() + " role " + roleInfo.getRoleId() + "@" + roleInfo.getServerName());
    }

    /** A purchase is good when its JSON reads, it has a token and it is signed. */
    private void verify(String purchaseJson, String signature, Answer ok, Answer failed) {
        JSONObject purchase = read(purchaseJson);
        if (purchase == null) {
            answer(failed, "the purchase data can't be read");
        } else if (TextUtils.isEmpty(purchase.optString("purchaseToken"))) {
            answer(failed, "the purchase has no token");
        } else if (TextUtils.isEmpty(signature)) {
            answer(failed, "the purchase is not signed");
        } else {
            answer(ok, data("message", signature + "@@@" + purchase.optString("orderId")));
        }
    }

    private static JSONObject read(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    private static String data(String key, String value) {
        try {
            return new JSONObject().put("data", new JSONObject().put(key, value)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private enum Answer { ORDER_OK, ORDER_FAILED, CURRENT_OK, CURRENT_FAILED, HISTORY_OK, HISTORY_FAILED }

    private void answer(final Answer kind, final String msg) {
        Log.d(TAG, kind + " " + msg);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IQuickGameServiceCallback callback : new ArrayList<IQuickGameServiceCallback>(callbacks)) {
                    try {
                        switch (kind) {
                            case ORDER_OK: callback.getOrderIdSuccessful(msg); break;
                            case ORDER_FAILED: callback.getOrderIdFailed(msg); break;
                            case CURRENT_OK: callback.verifyCurrentOrderSuccessful(msg); break;
                            case CURRENT_FAILED: callback.verifyCurrentOrderFailed(msg); break;
                            case HISTORY_OK: callback.verifyHistoryOrderSuccessful(msg); break;
                            default: callback.verifyHistoryOrderFailed(msg); break;
                        }
                    } catch (RemoteException e) {
                        Log.e(TAG, "callback failed", e);
                    }
                }
            }
        });
    }
}
