package com.torrora.android.sdk.googleplay.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The in-app items the user owns, by sku, as Google Play listed them.
 */
public class Inventory {

    private final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();

    /**
     * A second purchase of the same sku replaces the first. Package-private, so callers outside
     * this package can only read.
     */
    void addPurchase(Purchase purchase) {
        mPurchases.put(purchase.getSku(), purchase);
    }

    /** The owned purchase of this sku, or null. */
    public Purchase getPurchase(String sku) {
        return mPurchases.get(sku);
    }
}
