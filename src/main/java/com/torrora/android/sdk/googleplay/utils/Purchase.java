/*
 * Parses one purchase's JSON into fields and keeps the raw JSON and its signature beside them for
 * later checking elsewhere. Keys that are missing come back as optString's empty string or as 0,
 * so only JSON that fails to parse makes construction fail.
 */
package com.torrora.android.sdk.googleplay.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One in-app purchase, read from the JSON that Google Play signs, with its signature.
 */
public class Purchase {

    private final String mOrderId;
    private final String mSku;
    private final long mPurchaseTime;
    private final int mPurchaseState;
    private final String mDeveloperPayload;
    private final String mToken;
    private final String mOriginalJson;
    private final String mSignature;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        // Throws JSONException for text that isn't a JSON object; handleActivityResult turns this
        // into a bad-response result.
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        mOrderId = o.optString("orderId");
        mSku = o.optString("productId");
        mPurchaseTime = o.optLong("purchaseTime");
        mPurchaseState = o.optInt("purchaseState");
        mDeveloperPayload = o.optString("developerPayload");
        // An empty token here makes consumeAsync skip the call to Play.
        mToken = o.optString("purchaseToken");
        // Kept exactly as received, because parsing and then re-serialising could change the bytes
        // the signature covers.
        mOriginalJson = jsonPurchaseInfo;
        mSignature = signature;
    }

    public String getSku() {
        return mSku;
    }

    public String getToken() {
        return mToken;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    @Override
    public String toString() {
        return "Purchase{orderId=" + mOrderId + ", sku=" + mSku + ", purchaseTime=" + mPurchaseTime
                + ", purchaseState=" + mPurchaseState + ", developerPayload=" + mDeveloperPayload
                + ", token=" + mToken + "}";
    }
}
