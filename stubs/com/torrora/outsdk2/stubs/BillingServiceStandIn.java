/*
 * getBuyIntent stores one pending request, answerPurchaseScreen replays it into the activity's
 * onActivityResult and clears the sku, and the owned map links ownUnconsumed, getPurchases and
 * consumePurchase.
 */
package com.torrora.outsdk2.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * STAND-IN, not shipped: Google Play's in-app billing service and its purchase screen.
 * Owned purchases are kept in memory. The purchase screen answers unpaid (the user left
 * without paying) unless a test's own call marks the next purchase paid.
 */
public class BillingServiceStandIn extends IInAppBillingService.Stub {

    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_ITEM_ALREADY_OWNED = 7;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    private final Context context;
    /** Owned purchases by sku: [purchase data, signature]. */
    private final Map<String, String[]> owned = new LinkedHashMap<String, String[]>();
    private int purchaseCount = 0;
    private boolean nextPurchasePaid = false;

    private String buyPackage;
    private String buySku;
    private String buyPayload;

    public BillingServiceStandIn(Context context) {
        this.context = context;
    }

    /** A test's own call: the purchase screen's next answer is a paid purchase. */
    public void markNextPurchasePaid() {
        nextPurchasePaid = true;
    }

    public boolean owns(String sku) {
        return owned.containsKey(sku);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && "inapp".equals(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle bundle = new Bundle();
        // Ownership is checked by sku alone, so a purchase made under any package name blocks this
        // one, whereas Play keeps purchases per app.
        if (owned.containsKey(sku)) {
            bundle.putInt("RESPONSE_CODE", RESULT_ITEM_ALREADY_OWNED);
            return bundle;
        }
        buyPackage = packageName;
        buySku = sku;
        buyPayload = developerPayload;
        Intent screen = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku);
        bundle.putInt("RESPONSE_CODE", RESULT_OK);
        bundle.putParcelable("BUY_INTENT",
                PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<String>();
        for (Map.Entry<String, String[]> item : owned.entrySet()) {
            skus.add(item.getKey());
            data.add(item.getValue()[0]);
            signatures.add(item.getValue()[1]);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", RESULT_OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (Map.Entry<String, String[]> item : owned.entrySet()) {
            if (token(item.getValue()[0]).equals(purchaseToken)) {
                owned.remove(item.getKey());
                return RESULT_OK;
            }
        }
        return RESULT_ITEM_NOT_OWNED;
    }

    /**
     * The purchase screen that the activity started answers its last buy request.
     * Returns false when no purchase screen is open.
     */
    public boolean answerPurchaseScreen(Activity activity) {
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        if (buySku == null || request == null) {
            return false;
        }
        Intent data = new Intent();
        int resultCode;
        if (nextPurchasePaid) {
            nextPurchasePaid = false;
            String[] purchase = ownUnconsumed(buyPackage, buySku, buyPayload);
            data.putExtra("RESPONSE_CODE", RESULT_OK);
            data.putExtra("INAPP_PURCHASE_DATA", purchase[0]);
            data.putExtra("INAPP_DATA_SIGNATURE", purchase[1]);
            resultCode = Activity.RESULT_OK;
        } else {
            data.putExtra("RESPONSE_CODE", RESULT_USER_CANCELED);
            resultCode = Activity.RESULT_CANCELED;
        }
        buySku = null;
        shadowOf(activity).callOnActivityResult(request.requestCode, resultCode, data);
        return true;
    }

    /**
     * A paid purchase of this sku, owned until it is consumed: [purchase data, signature].
     * Only a test's own call, or a purchase marked paid, makes one.
     */
    public String[] ownUnconsumed(String packageName, String sku, String developerPayload) {
        purchaseCount++;
        String data;
        try {
            data = new JSONObject()
                    .put("orderId", "GPA.standin-" + purchaseCount)
                    .put("packageName", packageName)
                    .put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("developerPayload", developerPayload)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String[] purchase = {data, sign(data)};
        owned.put(sku, purchase);
        return purchase;
    }

    private static String token(String data) {
        try {
            return new JSONObject(data).getString("purchaseToken");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Play signs with its private key; the stand-in's signature is the data's SHA-256 digest. */
    private static String sign(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data.getBytes("UTF-8"));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
