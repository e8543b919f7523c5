package com.torrora.android.sdk.googleplay.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.torrora.outsdk2.WalletHarness;
import com.torrora.outsdk2.example.PayExample;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IabHelperTest extends WalletHarness {

    private static final int REQUEST = 7;

    private Activity buyer;
    private IabHelper helper;
    private IabResult answer;
    private Purchase answered;

    @Before
    public void setUpHelper() {
        PayExample.register(null, null, billing);
        buyer = Robolectric.buildActivity(Activity.class).setup().get();
        // The constructor ignores the key, so any value works here.
        helper = new IabHelper(buyer, "");
        helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                assertTrue(result.isSuccess());
            }
        });
        // Runs pending main-looper tasks, so the binding can complete and mService is set before a
        // test launches a flow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void disposeHelper() {
        helper.dispose();
    }

    private IabResult purchaseAnswer(int requestCode, int resultCode, Intent data) {
        // Reset so that a result which never reaches the listener shows up as null.
        answer = null;
        helper.launchPurchaseFlow(buyer, GOODS, REQUEST, new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                answer = result;
                answered = purchase;
            }
        }, "payload");
        // A matching request code must be taken, which also shows that the launch got as far as
        // storing the listener; any other code must be refused.
        assertEquals(requestCode == REQUEST, helper.handleActivityResult(requestCode, resultCode, data));
        return answer;
    }

    @Test
    public void takesOnlyItsOwnRequestCode() {
        // Request code 8 is refused and the listener isn't called, but it stays pending for
        // REQUEST.
        assertNull(purchaseAnswer(REQUEST + 1, Activity.RESULT_CANCELED, new Intent()));
        // The cancel wins over the carried code 1, as handleActivityResult checks the result code
        // first.
        assertTrue(helper.handleActivityResult(REQUEST, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1)));
        assertEquals(IabHelper.IABHELPER_USER_CANCELLED, answer.getResponse());
        // The cancel cleared the pending listener, so the same request code is now refused.
        assertFalse(helper.handleActivityResult(REQUEST, Activity.RESULT_CANCELED, new Intent()));
    }

    @Test
    public void answersEachFailedPurchaseWithItsCode() {
        Intent declined = new Intent().putExtra("RESPONSE_CODE", 6);
        assertEquals(6, purchaseAnswer(REQUEST, Activity.RESULT_OK, declined).getResponse());

        Intent noData = new Intent().putExtra("RESPONSE_CODE", 0);
        // Code 0 but no purchase data or signature gives missing-purchase-data, not success.
        assertEquals(IabHelper.IABHELPER_MISSING_PURCHASE_DATA,
                purchaseAnswer(REQUEST, Activity.RESULT_OK, noData).getResponse());

        Intent unreadable = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "not json").putExtra("INAPP_DATA_SIGNATURE", "sig");
        assertEquals(IabHelper.IABHELPER_BAD_RESPONSE, purchaseAnswer(REQUEST, Activity.RESULT_OK, unreadable).getResponse());
        // Every failure answers with a null purchase; this checks the last one.
        assertNull(answered);
    }
}
