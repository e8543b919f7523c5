package com.android.vending.billing;

import android.os.Bundle;

/**
 * Google Play's in-app billing service, version 3: the methods this library calls,
 * each keeping Play's transaction code.
 */
interface IInAppBillingService {
    int isBillingSupported(int apiVersion, String packageName, String type) = 0;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) = 2;

    Bundle getPurchases(int apiVersion, String packageName, String type,
            String continuationToken) = 3;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) = 4;
}
