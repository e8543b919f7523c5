package com.torrora.android.sdk.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.view.KeyEvent;

import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.googleplay.utils.IabHelper;
import com.torrora.outsdk2.R;
import com.torrora.outsdk2.WalletHarness;
import com.torrora.outsdk2.example.PayExample;
import com.torrora.outsdk2.stubs.GameServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayActivityTest extends WalletHarness {

    // ---- the jobs ----

    @Test
    public void paidPurchaseIsVerifiedConsumedAndReturned() {
        billing.markNextPurchasePaid();
        start(order());
        PayExample.runUntilFinished(activity, billing);

        assertEquals(2001, resultCode());
        assertEquals("P1", resultExtra("orderId"));
        assertEquals("level=3", resultExtra("extraParams"));
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(30, ((QGOrderInfo) result.getParcelableExtra("orderInfo")).getPayType());
        assertEquals("r1", ((QGRoleInfo) result.getParcelableExtra("roleInfo")).getRoleId());
        // One order number was issued by the game service, and the goods are gone from Play's
        // owned map, so the purchase was consumed after it was verified.
        assertEquals(1, game.issued.size());
        assertFalse(billing.owns(GOODS));
    }

    @Test
    public void unconsumedPurchaseIsConsumedAndReportedBeforeANewOne() {
        billing.ownUnconsumed(RuntimeEnvironment.getApplication().getPackageName(), GOODS, "an earlier order");
        billing.markNextPurchasePaid();
        start(order());
        PayExample.runUntilFinished(activity, billing);

        assertEquals(2001, resultCode());
        // The upload carries the current order's P1 and role, not the earlier purchase's payload.
        assertEquals("[P1 role r1@s1]", game.uploaded.toString());
        assertEquals(1, game.issued.size());
        assertFalse(billing.owns(GOODS));
    }

    @Test
    public void gameServiceLostBeforePlayAnswersFailsAndKeepsThePurchase() {
        billing.markNextPurchasePaid();
        start(order());
        runUntilPlayScreen();
        // Only connections whose class is nested in GooglePlayActivity get the faked disconnect;
        // other bound connections stay as they are.
        for (ServiceConnection connection : shadowOf((Application) RuntimeEnvironment.getApplication()).getBoundServiceConnections()) {
            if (connection.getClass().getEnclosingClass() == GooglePlayActivity.class) {
                connection.onServiceDisconnected(new ComponentName(GAME, GameServiceStandIn.class.getName()));
            }
        }
        PayExample.runUntilFinished(activity, billing);

        assertEquals(2002, resultCode());
        assertEquals("game service disconnected.", resultExtra("msg"));
        // Nothing consumed the purchase, so Play still owns the goods.
        assertTrue(billing.owns(GOODS));
    }

    @Test
    public void unpaidPlayScreenCancels() {
        start(order());
        PayExample.runUntilFinished(activity, billing);

        assertEquals(2003, resultCode());
        assertEquals("P1", resultExtra("orderId"));
    }

    @Test
    public void backKeyThenQuitCancels() {
        start(order());
        runUntilPlayScreen();

        AlertDialog dialog = pressBack();
        // The quit action sits on the negative button, which is labelled hw_gp_dialog_ok.
        assertEquals(activity.getString(R.string.hw_gp_dialog_ok), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(2003, resultCode());
    }

    @Test
    public void invalidGameDataFails() {
        // The intent carries only role and package extras and no order info, so the activity
        // finishes during setup() with the invalid-data message.
        controller = Robolectric.buildActivity(GooglePlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GooglePlayActivity.class)
                        .putExtra("roleInfo", role()).putExtra("gamePackageName", GAME)).setup();
        activity = controller.get();

        assertTrue(activity.isFinishing());
        assertEquals(2002, resultCode());
        assertEquals("the data come from game is invalid.", resultExtra("msg"));
    }

    @Test
    public void missingGooglePlayFailsWithAToast() {
        // Binding to IabHelper.BIND_ACTION now fails, so billing can't connect to Play.
        shadowOf((Application) RuntimeEnvironment.getApplication()).declareActionUnbindable(IabHelper.BIND_ACTION);
        start(order());
        PayExample.runUntilFinished(activity, billing);

        assertEquals(2002, resultCode());
        assertEquals("Billing service unavailable on device.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseRefusedByTheGameServiceFailsWithAToast() {
        start(order());
        runUntilPlayScreen();
        answerPlay("{\"orderId\":\"GPA.1\",\"productId\":\"gem_60\"}", "signature");
        // Here the test answered Play's screen itself, so billing is not passed.
        PayExample.runUntilFinished(activity, null);

        assertEquals(2002, resultCode());
        assertEquals("the purchase has no token", ShadowToast.getTextOfLatestToast());
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void buyRequestRefusedByPlayFails() {
        // The override makes Play own the goods before the wallet asks for a buy intent, so
        // getBuyIntent answers response 7, which shows up in the message.
        game = new GameServiceStandIn() {
            @Override
            public void preparePay(QGOrderInfo orderInfo, QGRoleInfo roleInfo) {
                // the same goods bought meanwhile on another device
                billing.ownUnconsumed(GAME, orderInfo.getGoodsId(), "elsewhere");
                super.preparePay(orderInfo, roleInfo);
            }
        };
        start(order());
        PayExample.runUntilFinished(activity, billing);

        assertEquals(2002, resultCode());
        assertEquals("google play pay failed. msg:Unable to buy item: response 7", resultExtra("msg"));
    }

    @Test
    public void consumeOfATokenPlayDoesNotHoldFails() {
        start(order());
        runUntilPlayScreen();
        answerPlay("{\"orderId\":\"GPA.1\",\"productId\":\"gem_60\",\"purchaseToken\":\"unknown\"}", "signature");
        PayExample.runUntilFinished(activity, null);

        assertEquals(2002, resultCode());
        assertEquals("after pay consume failed:Error consuming sku gem_60: response 8", resultExtra("msg"));
    }

    @Test
    public void backKeyThenContinueKeepsPaying() {
        start(order());
        runUntilPlayScreen();

        AlertDialog dialog = pressBack();
        // Continuing is the positive button, labelled hw_gp_dialog_cancel; clicking it leaves the
        // wallet running.
        assertEquals(activity.getString(R.string.hw_gp_dialog_cancel), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // Marking the purchase paid after the dialog still works, because the flag is read only
        // when the screen answers.
        billing.markNextPurchasePaid();
        PayExample.runUntilFinished(activity, billing);
        assertEquals(2001, resultCode());
    }

    @Test
    public void waitingDialogBackBeforePlayCancels() {
        // the game's service never connects: the waiting dialog stays
        shadowOf((Application) RuntimeEnvironment.getApplication()).declareActionUnbindable("com.torrora.service");
        // launch is called directly rather than through start(), so register is not called in this
        // test.
        controller = PayExample.launch(order(), role(), GAME);
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        pressBackOn(ShadowDialog.getLatestDialog());
        assertEquals(2003, resultCode());
    }

    @Test
    public void waitingDialogBackAfterPlayFails() {
        // paid on Play; the game's payment server hasn't answered the verification yet
        game = new GameServiceStandIn() {
            @Override
            public void verifyGooglePlay(String purchaseJson, String signature) {
            }
        };
        billing.markNextPurchasePaid();
        start(order());
        runUntilPlayScreen();
        // The screen is answered by hand because the wallet can't finish while the verification
        // stays unanswered.
        billing.answerPurchaseScreen(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // Back during verification gives 2002, the code the other failing tests expect, whereas
        // back before Play's screen gives 2003.
        pressBackOn(ShadowDialog.getLatestDialog());
        assertEquals(2002, resultCode());
    }

    /**
     * Only ACTION_DOWN reaches the activity; after idling, the latest AlertDialog is taken as the
     * one it showed, and it must be showing.
     */
    private AlertDialog pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void pressBackOn(Dialog dialog) {
        assertTrue(dialog.isShowing());
        // A Dialog acts on back at ACTION_UP once it has tracked the ACTION_DOWN, so both events
        // are sent.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // This is checked without idling, so the dialog's back handling must finish the activity
        // straight away.
        assertTrue(activity.isFinishing());
    }
}
