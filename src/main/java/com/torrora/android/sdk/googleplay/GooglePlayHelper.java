/*
 * Wraps one IabHelper in a process-wide singleton and turns its asynchronous results into calls on
 * a single GooglePlayCallbackListener. A host calls setGooglePlayListener, then startSetup, and
 * after setup succeeds can query inventory, launch a purchase, forward activity results and
 * consume purchases; onDestroy disposes the helper. Each IabHelper listener first checks mHelper,
 * so results that arrive after onDestroy are dropped, and each listener call is skipped when no
 * listener is set. queryGoodsId carries the queried id from a query call to its callback.
 */
package com.torrora.android.sdk.googleplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torrora.android.sdk.googleplay.utils.IabHelper;
import com.torrora.android.sdk.googleplay.utils.IabResult;
import com.torrora.android.sdk.googleplay.utils.Inventory;
import com.torrora.android.sdk.googleplay.utils.Purchase;

public class GooglePlayHelper {

    // Debug tag, for logging
    private static final String TAG = "GPHelper";

    /**
     * Only one listener is kept; setting a new one replaces the old, and results that arrive
     * afterwards go to the new one.
     */
    private GooglePlayCallbackListener listener= null;

    /**
     * Null until startSetup and again after onDestroy; the callbacks below treat null as disposed.
     */
    private IabHelper mHelper = null;

    private static final int RC_REQUEST = 10001; // arbitrary request code


    /**
     * Written by queryInventoryAsync and read when the query finishes, so a second query started
     * before the first completes makes both results look up the second id.
     */
    private String queryGoodsId = "";
    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Reports one of three outcomes: failure with its message, the owned purchase for
        // queryGoodsId, or the no-argument success when that id is not owned.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                Log.d(TAG, "Query inventory was failed:" + result.getMessage());
                if (listener!=null){
                    listener.onQueryFailed(result.getMessage());
                }
                return;
            }
            Log.d(TAG, "Query inventory was successful.");

            // Check whether the queried item is already owned
            Purchase purchase = inventory.getPurchase(queryGoodsId);
            if (purchase!=null){
                Log.d(TAG, "We have inventory.");

                if(listener!=null){
                    listener.onQuerySuccessful(purchase);
                }
            }else{
                Log.d(TAG, "We don't have inventory.");

                if(listener!=null){
                    listener.onQuerySuccessful();
                }
            }

        }
    };


    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener
            = new IabHelper.OnIabPurchaseFinishedListener() {
        // A failed result is split by response code: the user-cancel code goes to onPayCanceled,
        // any other failure to onPayFailed with its message; only a successful result passes the
        // purchase on.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            if (result.isFailure()) {
                if (listener!=null){

                    //如果用户主动取消
                    if(result.getResponse() == IabHelper.IABHELPER_USER_CANCELLED){
                        listener.onPayCanceled();
                    }else{
                        Log.d(TAG, "Error purchasing: " + result.getMessage());
                        listener.onPayFailed(result.getMessage());
                    }
                }
                return;
            }
            Log.d(TAG, "Purchase successful.");


            if (listener!=null) {
                listener.onPaySuccessful(purchase);
            }
        }
    };



    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeHistoryFinishedListener = new IabHelper
            .OnConsumeFinishedListener() {
        // Used when consuming a purchase found by the inventory query; it matches the
        // current-purchase listener except for which pair of listener methods it calls, which lets
        // the host tell the two flows apart.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            if (result.isSuccess()) {
                Log.d(TAG, "Consumption successful. Provisioning.");
                if (listener == null) {
                    return;
                }
                listener.onConsumeHistorySuccessful();

            }
            else {
                Log.d(TAG, "Error while consuming: " + result.getMessage());
                if (listener == null) {
                    return;
                }
                listener.onConsumeHistoryFailed(result.getMessage());

            }
            Log.d(TAG, "End consumption flow.");
        }
    };


    IabHelper.OnConsumeFinishedListener mConsumeCurrentFinishedListener
            = new IabHelper.OnConsumeFinishedListener(){
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            if (result.isSuccess()) {
                Log.d(TAG, "Consumption successful. Provisioning.");

                if(listener == null){
                    return;
                }

                listener.onConsumeCurrentSuccessful();

            }
            else {
                Log.d(TAG, "Error while consuming: " + result.getMessage());

                if(listener == null){
                    return;
                }

                listener.onConsumeCurrentFailed(result.getMessage());
            }
            Log.d(TAG, "End consumption flow.");
        }
    };


    /**
     * The holder class, and with it the instance, is initialized on the first call, so class
     * initialization makes creation lazy and happen once.
     */
    public static GooglePlayHelper getInstance() {
        return GooglePlayHelper.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final GooglePlayHelper INSTANCE = new GooglePlayHelper();
    }



    /**
     * Unlike launchPayment this does not check mHelper, so it must be called only after startSetup
     * and before onDestroy; consumeHistoryAsync below has the same precondition.
     */
    public void consumeCurrentAsync(Purchase purchase){
        Log.d(TAG, "consume");
        mHelper.consumeAsync(purchase, mConsumeCurrentFinishedListener);
    }


    public void consumeHistoryAsync(Purchase purchase){
        Log.d(TAG, "consume");
        mHelper.consumeAsync(purchase, mConsumeHistoryFinishedListener);
    }

    /** Initiate the async purchase operation*/
    public void launchPayment(Activity activity, String skuId, String developerPayload) {
        Log.d(TAG, "launch purchase.");

        // Before setup or after disposal the launch is skipped and no listener method fires.
        if (mHelper==null){
            return;
        }

        // developerPayload is passed to the purchase flow unchanged; the outcome arrives later in
        // mPurchaseFinishedListener.
        mHelper.launchPurchaseFlow(activity, skuId, RC_REQUEST, mPurchaseFinishedListener, developerPayload);


    }

    /**
     * The purchase flow answers through the host activity, so the host must forward its activity
     * results here for the purchase listener to be reached.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(mHelper == null){
            return;
        }

        mHelper.handleActivityResult(requestCode, resultCode, data);

    }

    public void onDestroy(){


        if (mHelper != null) {
            mHelper.dispose();
            // Nulling after dispose is what makes pending callbacks above return early.
            mHelper = null;
        }

    }

    public void queryInventoryAsync(String queryGoodsId) {
        Log.d(TAG, "Querying inventory.");

        this.queryGoodsId = queryGoodsId;
        mHelper.queryInventoryAsync(mGotInventoryListener);
    }


    public void setGooglePlayListener(GooglePlayCallbackListener listener){
        this.listener = listener;
    }

    public void startSetup(Context context) {
        mHelper=  new IabHelper(context, "");

        mHelper.enableDebugLogging(false);


        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {


                // The setup outcome goes to whichever listener is set when it completes, so
                // setGooglePlayListener should come before startSetup.
                if (result.isSuccess()) {
                    Log.d(TAG, "Setup successful.");

                    if(listener!=null){
                        listener.onSetupSuccessful();
                    }

                }else{
                    Log.d(TAG, "Setup failed.");

                    if(listener!=null){
                        listener.onSetupFailed(result.getMessage());
                    }
                }
            }
        });
    }


}
