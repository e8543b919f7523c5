package com.torrora.outsdk2.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.googleplay.utils.IabHelper;
import com.torrora.android.sdk.wallet.GooglePlayActivity;
import com.torrora.outsdk2.stubs.BillingServiceStandIn;
import com.torrora.outsdk2.stubs.GameServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: pays for one order as a game does. It registers the game's service and Google Play's
 * billing service (both stand-ins) for the intents the wallet binds, starts GooglePlayActivity
 * with the order built from -DgoodsId -DproductOrderId -DextrasParams -DroleId -DroleName
 * -DserverName -DgamePackage, runs it to its end and prints the result the game gets.
 * Run it with: mvn -B test -Dtest=PayExample -DgoodsId=... (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class PayExample {

    /**
     * Upper bound on runUntil's wait, so a wallet that never finishes cannot hang the test; pay()
     * reports when it was reached.
     */
    private static final long RUN_LIMIT_MS = 10000;

    /** Registers the stand-ins for the intents the wallet binds; the game's service under gamePackage. */
    public static void register(String gamePackage, GameServiceStandIn game, BillingServiceStandIn billing) {
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        // With no gamePackage there is no package to match, so the game's service is left
        // unregistered.
        if (gamePackage != null) {
            app.setComponentNameAndServiceForBindServiceForIntent(
                    new Intent("com.torrora.service").setPackage(gamePackage),
                    new ComponentName(gamePackage, GameServiceStandIn.class.getName()), game);
        }
        app.setComponentNameAndServiceForBindServiceForIntent(
                new Intent(IabHelper.BIND_ACTION).setPackage(IabHelper.BIND_PACKAGE),
                new ComponentName(IabHelper.BIND_PACKAGE, BillingServiceStandIn.class.getName()), billing);
    }

    /** Starts GooglePlayActivity as the game does. */
    public static ActivityController<GooglePlayActivity> launch(QGOrderInfo order, QGRoleInfo role, String gamePackage) {
        // These extra keys are the ones the game puts; GooglePlayActivity reads the order, role
        // and package from them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GooglePlayActivity.class)
                .putExtra("orderInfo", order)
                .putExtra("roleInfo", role)
                .putExtra("gamePackageName", gamePackage);
        // setup() drives the activity through create, start, post-create and resume before
        // returning.
        return Robolectric.buildActivity(GooglePlayActivity.class, intent).setup();
    }

    /** What runUntil waits for. */
    public interface Condition {
        boolean met();
    }

    /** Runs the wallet until it finishes. */
    public static void runUntilFinished(final GooglePlayActivity activity, BillingServiceStandIn billing) {
        runUntil(activity, billing, new Condition() {
            @Override
            public boolean met() {
                return activity.isFinishing();
            }
        });
    }

    /**
     * Runs the main looper, and waits for the wallet's worker threads, until the condition is met,
     * for RUN_LIMIT_MS at most. Where billing is given, its purchase screen answers each buy request.
     */
    public static void runUntil(GooglePlayActivity activity, BillingServiceStandIn billing, Condition condition) {
        long end = System.currentTimeMillis() + RUN_LIMIT_MS;
        // Runs work posted during setup before the condition is first checked.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.met() && System.currentTimeMillis() < end) {
            if (billing != null) {
                billing.answerPurchaseScreen(activity);
            }
            try {
                // Gives the wallet's worker threads time to post their answers to the main looper,
                // which the next idle() then runs.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and gives up; the condition may still be unmet.
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pay() {
        // A property left unset gives a null field; nulls pass through the parcel unchanged.
        QGOrderInfo order = new QGOrderInfo();
        order.setGoodsId(System.getProperty("goodsId"));
        order.setProductOrderId(System.getProperty("productOrderId"));
        order.setExtrasParams(System.getProperty("extrasParams"));
        QGRoleInfo role = new QGRoleInfo();
        role.setRoleId(System.getProperty("roleId"));
        role.setRoleName(System.getProperty("roleName"));
        role.setServerName(System.getProperty("serverName"));
        String gamePackage = System.getProperty("gamePackage");

        GameServiceStandIn game = new GameServiceStandIn();
        BillingServiceStandIn billing = new BillingServiceStandIn(RuntimeEnvironment.getApplication());
        register(gamePackage, game, billing);

        ActivityController<GooglePlayActivity> controller = launch(order, role, gamePackage);
        GooglePlayActivity activity = controller.get();
        runUntilFinished(activity, billing);

        System.out.println("== PayExample ==");
        // runUntilFinished also returns at RUN_LIMIT_MS, so finishing must be checked here.
        if (!activity.isFinishing()) {
            System.out.println("the wallet did not finish within " + RUN_LIMIT_MS + " ms");
        }
        // Null when the wallet never set a result.
        Intent result = shadowOf(activity).getResultIntent();
        System.out.println("result code: " + shadowOf(activity).getResultCode());
        if (result != null) {
            for (String key : new String[] {"orderId", "extraParams", "msg"}) {
                if (result.hasExtra(key)) {
                    System.out.println("  " + key + ": " + result.getStringExtra(key));
                }
            }
        }
        System.out.println("latest toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("order numbers issued by the game's service: " + game.issued);
        System.out.println("pay info reported to the game's service: " + game.uploaded);
        controller.pause().stop().destroy();
    }
}
