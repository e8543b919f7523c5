/*
 * Binds Google Play's billing service, and then makes its calls over the bound
 * IInAppBillingService. startSetup must come first, because mService is set only in the connection
 * callback, and dispose unbinds. Queries and consumes each run on a new thread with a snapshot of
 * the service, then post their answer through the main-looper handler, so their listeners run on
 * the main thread. A purchase takes two calls: launchPurchaseFlow stores the request code and
 * listener, and the caller passes the activity result into handleActivityResult, which answers
 * that listener once. Failures the helper catches reach listeners as an IabResult that carries
 * Play's code or a negative code of its own.
 */
package com.torrora.android.sdk.googleplay.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * Google Play in-app billing, version 3, over Play's IInAppBillingService.
 * Purchases are not checked here against a public key: the game's server verifies each one.
 */
public class IabHelper {

    private static final String TAG = "IabHelper";

    /**
     * Sent with every service call; setup reports failure unless Play answers OK for this version.
     */
    public static final int API_VERSION = 3;
    public static final String ITEM_TYPE_INAPP = "inapp";

    // Play's response codes
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    /**
     * startSetup reuses Play's own code for the case where bindService itself fails.
     */
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    // this helper's own codes
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    /**
     * Covers JSON that won't parse, missing owned-item lists, and a RESPONSE_CODE that is neither
     * Integer nor Long.
     */
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_MISSING_TOKEN = -1007;
    public static final int IABHELPER_MISSING_PURCHASE_DATA = -1008;

    // Bundle keys as Play gives them
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    public static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    /**
     * Present while more owned items remain; queryPurchases keeps asking for pages until it is
     * absent or empty.
     */
    public static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";

    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String BIND_PACKAGE = "com.android.vending";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * Its package name goes with every Play call, and it is the context that binds and unbinds the
     * service.
     */
    private final Context mContext;
    /**
     * Worker threads post here so that the query and consume listeners run on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mDebugLog = false;

    /**
     * Null until onServiceConnected runs, and null again after a disconnect or dispose.
     */
    private IInAppBillingService mService;
    private ServiceConnection mServiceConn;

    /**
     * Set together with mPurchaseListener just before the buy screen starts; handleActivityResult
     * matches results against it.
     */
    private int mRequestCode;
    /**
     * A non-null value means that one purchase is waiting for its result; it is cleared as soon as
     * that result is handled.
     */
    private OnIabPurchaseFinishedListener mPurchaseListener;

    /** base64PublicKey is taken as Play's samples take it; no local signature check is made with it. */
    public IabHelper(Context context, String base64PublicKey) {
        // The key isn't stored, so the value passed has no effect on behaviour.
        mContext = context;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /** Binds Play's billing service and asks whether it supports in-app items of API 3. */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        logDebug("Starting in-app billing setup.");
        // Kept in a field so that dispose can unbind exactly the connection that was bound.
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
                IabResult result;
                try {
                    int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
                    result = response == BILLING_RESPONSE_RESULT_OK
                            ? new IabResult(response, "Setup successful.")
                            : new IabResult(response, "Billing v" + API_VERSION + " is not supported: response " + response);
                } catch (RemoteException e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing.");
                }
                // Setup's only answer on a successful bind; the caller must not use the other
                // calls before this arrives.
                listener.onIabSetupFinished(result);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                logDebug("Billing service disconnected.");
                mService = null;
            }
        };

        Intent serviceIntent = new Intent(BIND_ACTION);
        serviceIntent.setPackage(BIND_PACKAGE);
        // On a failed bind the connection is dropped, so dispose won't unbind it, and the listener
        // is answered synchronously inside startSetup.
        if (!mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            mServiceConn = null;
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    /** Reads the owned in-app items off the main thread and answers on the main thread. */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        final IInAppBillingService service = mService; // dispose() may clear the field meanwhile
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Inventory inventory = new Inventory();
                IabResult result;
                try {
                    // Any purchases already added stay in the inventory when a later page fails,
                    // so a failure result can come with a partial inventory.
                    result = queryPurchases(service, inventory);
                } catch (RemoteException e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while querying owned items.");
                } catch (JSONException e) {
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse an owned item.");
                }
                final IabResult answer = result;
                // The posted runnable hands over both the result and the inventory, even when the
                // result is a failure.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(answer, inventory);
                    }
                });
            }
        }, "iab-query").start();
    }

    private IabResult queryPurchases(IInAppBillingService service, Inventory inventory) throws RemoteException, JSONException {
        String continueToken = null;
        do {
            // The first call passes a null token; each later call passes the token the previous
            // page returned.
            Bundle owned = service.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, continueToken);
            // An answer with no RESPONSE_CODE counts as OK, as getResponseCode shows.
            int response = getResponseCode(owned);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return new IabResult(response, "Error refreshing inventory: response " + response);
            }
            ArrayList<String> dataList = owned.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
            ArrayList<String> signatureList = owned.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
            if (dataList == null || signatureList == null) {
                return new IabResult(IABHELPER_BAD_RESPONSE, "Owned items answer lacks its lists.");
            }
            // Pairs the data at index i with the signature at the same index.
            for (int i = 0; i < dataList.size(); i++) {
                // Inventory is keyed by sku, so a later entry for the same sku replaces the
                // earlier one.
                inventory.addPurchase(new Purchase(dataList.get(i), signatureList.get(i)));
            }
            continueToken = owned.getString(INAPP_CONTINUATION_TOKEN);
            logDebug("Continuation token: " + continueToken);
        } while (continueToken != null && continueToken.length() > 0);
        return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
    }

    /** Asks Play for the purchase screen of this sku and starts it for requestCode. */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        try {
            // extraData is passed to Play unchanged along with the sku.
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            int response = getResponseCode(buyIntentBundle);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                Log.e(TAG, "Unable to buy item, response " + response);
                // Nothing is stored on this path, so a later handleActivityResult for this request
                // code returns false.
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item: response " + response), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
            logDebug("Launching buy intent for " + sku + ". Request code: " + requestCode);
            // Stored before the screen starts, so the result that comes back carrying requestCode
            // can be matched.
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            // The outcome comes back to act's onActivityResult, which has to forward it to
            // handleActivityResult.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            // Clears the listener just stored, so a stray result can't answer a flow that never
            // started.
            mPurchaseListener = null;
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        } catch (RemoteException e) {
            // getBuyIntent threw before any state was stored, so there is nothing to clear.
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
        }
    }

    /**
     * Hands the purchase screen's answer to the purchase listener.
     * Returns false for a request code that isn't the purchase flow's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // For example, after a launch with 7, a result with 8 returns false and the listener stays
        // pending. A second result with 7 also returns false, because the first one cleared the
        // listener.
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // Cleared before answering, so each launch is answered at most once, and the listener may
        // start a new flow.
        mPurchaseListener = null;

        // Checked before the response code, so a cancel reports user-cancelled even when the data
        // carries another code.
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
            return true;
        }
        if (data == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE,
                    "Unknown purchase response: result " + resultCode), null);
            return true;
        }
        // Play's code is passed through as it is; for example 6 arrives as an IabResult with
        // response 6.
        int response = getResponseCode(data.getExtras());
        if (response != BILLING_RESPONSE_RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(response, "Problem purchasing item: response " + response), null);
            return true;
        }
        String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        String dataSignature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
        if (purchaseData == null || dataSignature == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_MISSING_PURCHASE_DATA,
                    "IAB returned null purchaseData or dataSignature"), null);
            return true;
        }
        Purchase purchase;
        try {
            // Data that isn't JSON, such as "not json", ends here as a bad response with a null
            // purchase.
            purchase = new Purchase(purchaseData, dataSignature);
        } catch (JSONException e) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
            return true;
        }
        logDebug("Purchase successful: " + purchase);
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        return true;
    }

    /** Consumes the purchase off the main thread and answers on the main thread. */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        final IInAppBillingService service = mService; // dispose() may clear the field meanwhile
        new Thread(new Runnable() {
            @Override
            public void run() {
                IabResult result;
                String token = purchase.getToken();
                // getToken yields an empty string when the JSON has no purchaseToken, so the call
                // to Play is skipped and a missing-token result is returned.
                if (token == null || token.length() == 0) {
                    result = new IabResult(IABHELPER_MISSING_TOKEN, "Purchase is missing its token: " + purchase.getSku());
                } else {
                    try {
                        int response = service.consumePurchase(API_VERSION, mContext.getPackageName(), token);
                        result = response == BILLING_RESPONSE_RESULT_OK
                                ? new IabResult(response, "Successful consume of sku " + purchase.getSku())
                                : new IabResult(response, "Error consuming sku " + purchase.getSku() + ": response " + response);
                    } catch (RemoteException e) {
                        result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming " + purchase.getSku());
                    }
                }
                final IabResult answer = result;
                // Answers on the main thread with both the purchase and its result.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsumeFinished(purchase, answer);
                    }
                });
            }
        }, "iab-consume").start();
    }

    /** Unbinds Play's billing service. */
    public void dispose() {
        logDebug("Disposing.");
        // Skips the unbind when setup never bound or dispose already ran, so calling dispose twice
        // does nothing more.
        if (mServiceConn != null) {
            mContext.unbindService(mServiceConn);
            mServiceConn = null;
        }
        mService = null;
        // With the listener gone, any later handleActivityResult returns false.
        mPurchaseListener = null;
    }

    private static int getResponseCode(Bundle bundle) {
        // A null bundle is treated like a missing code and counts as OK.
        Object o = bundle == null ? null : bundle.get(RESPONSE_CODE);
        if (o == null) {
            return BILLING_RESPONSE_RESULT_OK; // Play leaves it out on success
        }
        if (o instanceof Integer) {
            return (Integer) o;
        }
        if (o instanceof Long) {
            // A Long code is narrowed to int.
            return (int) ((Long) o).longValue();
        }
        // Any other type, such as the String "0", becomes a bad response.
        return IABHELPER_BAD_RESPONSE;
    }

    private void logDebug(String msg) {
        if (mDebugLog) {
            Log.d(TAG, msg);
        }
    }
}
