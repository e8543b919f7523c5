package com.torrora.outsdk2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.wallet.GooglePlayActivity;
import com.torrora.outsdk2.example.PayExample;
import com.torrora.outsdk2.stubs.BillingServiceStandIn;
import com.torrora.outsdk2.stubs.GameServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the wallet as PayExample does, with the stand-ins registered, and stops it after each test. */
public abstract class WalletHarness {

    protected static final String GAME = "com.example.game";
    protected static final String GOODS = "gem_60";

    protected GameServiceStandIn game;
    protected BillingServiceStandIn billing;
    protected ActivityController<GooglePlayActivity> controller;
    protected GooglePlayActivity activity;

    @Before
    public void createStandIns() {
        game = new GameServiceStandIn();
        billing = new BillingServiceStandIn(RuntimeEnvironment.getApplication());
    }

    protected static QGOrderInfo order() {
        QGOrderInfo order = new QGOrderInfo();
        // The goods id equals GOODS, which the ownership checks in the tests use.
        order.setGoodsId(GOODS);
        order.setProductOrderId("P1");
        order.setExtrasParams("level=3");
        return order;
    }

    protected static QGRoleInfo role() {
        QGRoleInfo role = new QGRoleInfo();
        role.setRoleId("r1");
        role.setRoleName("Ann");
        role.setServerName("s1");
        return role;
    }

    protected GooglePlayActivity start(QGOrderInfo order) {
        PayExample.register(GAME, game, billing);
        controller = PayExample.launch(order, role(), GAME);
        activity = controller.get();
        return activity;
    }

    /** Runs the wallet until it has opened Play's purchase screen, which doesn't answer yet. */
    protected void runUntilPlayScreen() {
        PayExample.runUntil(activity, null, new PayExample.Condition() {
            @Override
            public boolean met() {
                // This is met once the activity has launched an intent sender, which is how Play's
                // buy PendingIntent gets opened.
                return shadowOf(activity).getLastIntentSenderRequest() != null;
            }
        });
    }

    /** Play's purchase screen answers paid with this purchase data and signature. */
    protected void answerPlay(String purchaseJson, String signature) {
        Intent data = new Intent()
                .putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", purchaseJson)
                .putExtra("INAPP_DATA_SIGNATURE", signature);
        // The last request's code is reused so that onActivityResult sees the code the activity
        // asked with.
        shadowOf(activity).callOnActivityResult(shadowOf(activity).getLastIntentSenderRequest().requestCode,
                Activity.RESULT_OK, data);
    }

    protected int resultCode() {
        return shadowOf(activity).getResultCode();
    }

    protected String resultExtra(String key) {
        // This throws NullPointerException if the activity never set a result Intent.
        return shadowOf(activity).getResultIntent().getStringExtra(key);
    }

    /** Destroys the wallet, then lets the billing worker threads end and runs what they posted. */
    @After
    public void stopWallet() throws InterruptedException {
        // controller is null when the test never launched the wallet.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Waits at most five seconds, polling every 5 ms, then goes on even if a worker is still
        // alive.
        long end = System.currentTimeMillis() + 5000;
        while (billingWorkerAlive() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        // Runs the workers' posts now rather than in the next test's looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean billingWorkerAlive() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Billing workers are recognised only by a thread name starting with iab-.
            if (thread.getName().startsWith("iab-") && thread.isAlive()) {
                return true;
            }
        }
        return false;
    }
}
