/*
 * Runs one Google Play payment for an order passed in by a game and reports the outcome back as
 * the activity result. After validating the intent extras it binds to the game's service,
 * registers an AIDL callback and sets up GooglePlayHelper. The flow then alternates between
 * billing and service: if the goods id is already owned, that purchase is verified by the service
 * and consumed first; then the service supplies an order number, the purchase is launched with it
 * as payload, verified again and consumed, and only then is success returned. A failure at any
 * step ends the activity through finishActivityForError.
 */
package com.torrora.android.sdk.wallet;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.googleplay.GooglePlayCallbackListener;
import com.torrora.android.sdk.googleplay.GooglePlayHelper;
import com.torrora.android.sdk.googleplay.utils.Purchase;

import org.json.JSONObject;

public class GooglePlayActivity extends FragmentActivity implements WaitingDialog.WaitingDialogListener {

    /**
     * Written into orderInfo in onCreate, before the order is sent to the service.
     */
    private static final int GOOGLE_PLAY_PAY_TYPE = 30;
    private static final String tag = "wallet.gp";
    private static String versionName = "1.0.0";

    /**
     * Package of the calling game; it targets the service intent.
     */
    private String gamePackageName;

    private QGOrderInfo orderInfo;
    private QGRoleInfo roleInfo;

    /**
     * Null until connected and after disconnection; listener methods check it before calling the
     * service.
     */
    private IQuickGameService quickGameService;
    private ServiceConnection connection;
    private IQuickGameServiceCallback.Stub quickGameServiceCallback;

    private WaitingDialog waitingDialog;

    /**
     * currentPurchase holds the purchase just made and queryPurchase the owned one found by the
     * query; each is compared with the signature the service returns before it is consumed.
     */
    private Purchase currentPurchase;
    private Purchase queryPurchase;

    /**
     * Set once the purchase screen has been launched, so a back press on the waiting dialog is
     * then reported as a failure rather than a cancel.
     */
    private boolean hasCallGooglePlay = false;


    private void bindService() {

        // The action plus setPackage makes the intent explicit, so only the game's own service
        // matches it.
        final Intent intent = new Intent("com.torrora.service");
        intent.setPackage(gamePackageName);

        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.d(tag, "onServiceConnected");

                // Registering the callback before setup means the replies to the service calls
                // made later in the chain have a receiver.
                initQuickGameService(service);
                setupGooglePlay();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.d(tag, "onServiceDisconnected");
                // Later listener methods see null and finish with an error instead of calling the
                // service.
                quickGameService = null;

            }
        };

        this.bindService(intent, connection, BIND_AUTO_CREATE);

    }

    private void callGooglePlay(final String content){
        // Service callbacks can run on a binder thread, so the dialog dismissal and the purchase
        // launch are moved to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Expects a reply shaped like {"data":{"orderNo":"A1"}}; a missing field
                    // throws JSONException, which ends the activity as an error.
                    JSONObject jsonObject = new JSONObject(content);
                    String orderId = jsonObject.getJSONObject("data").getString("orderNo");

                    dismissWaitingDialog();

                    // The order number from the service becomes the developer payload, linking the
                    // Play purchase to that order.
                    GooglePlayHelper.getInstance().launchPayment(GooglePlayActivity.this, orderInfo.getGoodsId(), orderId);

                    // Set only after launchPayment returns without throwing.
                    hasCallGooglePlay = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    finishActivityForError("get orderId Exception.");
                }

            }
        });

    }

    private void consumeCurrentAsync(final String content){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    String message = dataObject.getString("message");
                    // The signature is the text before the first "@@@": "abc@@@xyz" gives "abc".
                    // Without the separator indexOf returns -1 and substring throws, which the
                    // catch below handles.
                    String signature = message.substring(0, message.indexOf("@@@"));

                    if (!TextUtils.isEmpty(signature)) {

                        // Consumption starts only if the returned signature matches the purchase
                        // just made; on a mismatch this flow does nothing further.
                        if (currentPurchase != null && currentPurchase.getSignature().equals(signature)) {
                            Log.d(tag, "consume");
                            GooglePlayHelper.getInstance().consumeCurrentAsync(currentPurchase);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    finishActivityForError("verify current google play order Exception.");
                }

            }
        });
    }

    private void consumeHistoryAsync(final String content){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    JSONObject jsonObject = new JSONObject(content);
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    String message = dataObject.getString("message");
                    String signature = message.substring(0, message.indexOf("@@@"));

                    if (!TextUtils.isEmpty(signature) ) {
                        // Same matching as for the current purchase, but against the owned
                        // purchase from the inventory query.
                        if(queryPurchase!=null && queryPurchase.getSignature().equals(signature)){

                            GooglePlayHelper.getInstance().consumeHistoryAsync(queryPurchase);
                        }
                    }

                } catch (Exception e) {
                    // Unlike the current-purchase flow, an exception here is only logged and the
                    // activity stays open.
                    e.printStackTrace();
                    Log.e(tag, "verify history google play order Exception.");
                }

            }
        });
    }

    /**
     * Looks resources up by name in this app's package; getIdentifier returns 0 when the name is
     * not found.
     */
    private int getId(String idName, String type) {

        return getResources().getIdentifier(idName, type, getPackageName());
    }

    private void initQuickGameService(IBinder service) {
        // An existing proxy is kept; after onServiceDisconnected clears it, the next connection
        // creates a new one and registers again.
        if (quickGameService == null) {

            quickGameService = IQuickGameService.Stub.asInterface(service);

            try {
                initQuickGameServiceCallback();
                quickGameService.registerCallback(quickGameServiceCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
                finishActivityForError("register callback Exception.");
            }
        }
    }


    private void initQuickGameServiceCallback() {

        // Created once per activity, so registerCallback here and unregisterCallback in onDestroy
        // use the same object.
        if (quickGameServiceCallback == null) {
            // Each method maps a service reply to the next step: an order id leads to launching
            // payment, a current verification to consuming the new purchase, a history
            // verification to consuming the owned one; each failure ends the activity with an
            // error.
            quickGameServiceCallback = new IQuickGameServiceCallback.Stub() {

                @Override
                public void getOrderIdSuccessful(String msg) throws RemoteException {
                    Log.d(tag, "get orderId successful.");

                    callGooglePlay(msg);

                }

                @Override
                public void getOrderIdFailed(String msg) throws RemoteException {
                    finishActivityForError("get orderId failed.");
                }

                @Override
                public void verifyCurrentOrderSuccessful(String msg) throws RemoteException {
                    Log.d(tag, "verify current google play order successful.");

                    consumeCurrentAsync(msg);
                }

                @Override
                public void verifyCurrentOrderFailed(String msg) throws RemoteException {
                    // The message is shown to the user and also carried in the failure result.
                    show(msg);
                    finishActivityForError("verify current google play order failed. " + msg);

                }

                @Override
                public void verifyHistoryOrderSuccessful(String msg) throws RemoteException {
                    Log.d(tag, "verify history google play order successful");

                    consumeHistoryAsync(msg);

                }

                @Override
                public void verifyHistoryOrderFailed(String msg) throws RemoteException {

                    show(msg);
                    finishActivityForError("verify history google play order failed. " + msg);

                }
            };
        }

    }

    private boolean isDataValid() {
        // Reads the extras into fields as a side effect; onCreate relies on orderInfo being set
        // even when validation fails, to report its order id.
        orderInfo = getIntent().getParcelableExtra("orderInfo");
        roleInfo = getIntent().getParcelableExtra("roleInfo");
        gamePackageName = getIntent().getStringExtra("gamePackageName");

        if (orderInfo == null || roleInfo == null || TextUtils.isEmpty(gamePackageName)) {
            return false;

        } else {
            return true;
        }
    }


    /**
     * payCancel, payFailed and paySuccess only set the result code (2003, 2002, 2001) and extras;
     * the caller must still call finish.
     */
    private void payCancel(String orderId) {
        Intent data = new Intent();
        data.putExtra("orderId", orderId);
        setResult(2003, data);
    }

    private void payError(final String message){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    private void payFailed(String orderId, String msg) {
        Intent data = new Intent();
        data.putExtra("orderId", orderId);
        data.putExtra("msg", msg);
        setResult(2002, data);
    }

    private void paySuccess(String orderId, String extraParams) {
        Intent data = new Intent();
        data.putExtra("orderId", orderId);
        data.putExtra("extraParams", extraParams);
        // Success also returns the order and role info, with orderInfo carrying the type set in
        // onCreate.
        data.putExtra("orderInfo", orderInfo);
        data.putExtra("roleInfo", roleInfo);
        setResult(2001, data);
    }

    private void setupGooglePlay() {

        //设置谷歌支付的回调对象
        GooglePlayHelper.getInstance().setGooglePlayListener(new GooglePlayCallbackListener() {

            @Override
            public void onSetupSuccessful() {

                Log.e(tag, "google play setup success!");

                //允许谷歌支付时,请求查询该商品
                GooglePlayHelper.getInstance().queryInventoryAsync(orderInfo.getGoodsId());
            }

            @Override
            public void onSetupFailed(String msg) {

                Log.e(tag, "google play setup failed:" + msg);

                //不允许谷歌支付时,关闭
                show(msg);
                finishActivityForError("google play setup failed:" + msg);
            }

            @Override
            public void onPaySuccessful(Purchase purchase) {
                Log.e(tag, "onPaySuccessful");
                // Stored before verification so consumeCurrentAsync can match the signature the
                // service sends back.
                currentPurchase = purchase;

                if (quickGameService == null) {
                    finishActivityForError("game service disconnected.");
                    return;
                }
                showWaitingDialog("loading...");
                try {
                    // The service gets the raw purchase JSON and its signature; its answer comes
                    // back through verifyCurrentOrderSuccessful or verifyCurrentOrderFailed.
                    quickGameService.verifyGooglePlay(purchase.getOriginalJson(), purchase.getSignature());
                } catch (RemoteException e) {
                    e.printStackTrace();
                    finishActivityForError("verify current google play order Exception.");
                }
            }

            @Override
            public void onQuerySuccessful(Purchase purchase) {

                Log.e(tag, "onQuerySuccessful has purchase");
                queryPurchase = purchase;

                //校验历史订单
                if (quickGameService == null) {
                    finishActivityForError("game service disconnected.");
                    return;
                }
                try {
                    quickGameService.verifyGooglePlayHistoryOrder(purchase.getOriginalJson(), purchase.getSignature());
                } catch (RemoteException e) {
                    e.printStackTrace();
                    finishActivityForError("verify history google play order Exception.");
                }

            }

            @Override
            public void onQuerySuccessful() {
                Log.e(tag, "onQuerySuccessful");
                //可以进行正常购买操作
                if (quickGameService == null) {
                    finishActivityForError("game service disconnected.");
                    return;
                }
                try {
                    // Nothing owned: ask the service for an order number, which arrives in
                    // getOrderIdSuccessful.
                    quickGameService.preparePay(orderInfo, roleInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    finishActivityForError("get orderId Exception.");
                }

            }

            @Override
            public void onQueryFailed(String msg) {

                Log.e(tag, "onQueryFailed");
                show(msg);
                finishActivityForError("google play query failed. msg:" + msg);

            }

            @Override
            public void onPayCanceled() {

                Log.e(tag, "onPayCanceled");

                finishActivityForCancel();
            }

            @Override
            public void onPayFailed(String msg) {

                Log.e(tag, "onPayFailed");
                finishActivityForError("google play pay failed. msg:" + msg);
            }

            @Override
            public void onConsumeHistorySuccessful() {

                Log.e(tag, "onConsumeHistorySuccessful");

                if (quickGameService == null) {
                    finishActivityForError("game service disconnected.");
                    return;
                }
                // After the owned unit is consumed it is reported, then preparePay starts the
                // normal purchase path; uploadPayInfo catches its own RemoteException, so
                // preparePay still runs.
                uploadPayInfo();
                try {
                    quickGameService.preparePay(orderInfo, roleInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    finishActivityForError("get orderId Exception.");
                }

            }

            @Override
            public void onConsumeHistoryFailed(String msg) {

                Log.e(tag, "onConsumeHistoryFailed");


                finishActivityForError("after query consume failed:" + msg);
            }

            @Override
            public void onConsumeCurrentSuccessful() {

                Log.e(tag, "onConsumeCurrentSuccessful");

                // The only path that returns a success result.
                paySuccess(orderInfo.getProductOrderId(), orderInfo.getExtrasParams());
                GooglePlayActivity.this.finish();
            }

            @Override
            public void onConsumeCurrentFailed(String msg) {

                Log.e(tag, "onConsumeCurrentFailed");

                finishActivityForError("after pay consume failed:" + msg);

            }
        });

        try {

            // Exceptions thrown while starting setup end the activity here; asynchronous setup
            // failures arrive in onSetupFailed instead.
            GooglePlayHelper.getInstance().startSetup(this);

        } catch (Exception e) {

            finishActivityForError("setup GooglePlay Exception");


            e.printStackTrace();
        }
    }

    private void show(final String msg){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(GooglePlayActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void uploadPayInfo(){
        try {
            quickGameService.uploadPayInfo(orderInfo, roleInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void dismissWaitingDialog() {

        if (waitingDialog != null) {

            waitingDialog.dismissAllowingStateLoss();
            // Clearing the field keeps a later call from dismissing the same dialog again.
            waitingDialog = null;
        }

    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    public void finishActivityForCancel() {
        if (waitingDialog != null && waitingDialog.getDialog().isShowing()) {
            waitingDialog.dismissAllowingStateLoss();
        }
        // The result is set before finish so the caller receives it with the product order id.
        payCancel(orderInfo.getProductOrderId());
        finish();
    }

    public void finishActivityForError(String message) {
        if (waitingDialog != null && waitingDialog.getDialog() != null && waitingDialog.getDialog().isShowing()) {
            waitingDialog.dismissAllowingStateLoss();
        }
        payFailed(orderInfo.getProductOrderId(), message);
        finish();
    }

    /**
     * 处理支付回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded so GooglePlayHelper can deliver the purchase outcome to the listener set in
        // setupGooglePlay.
        GooglePlayHelper.getInstance().onActivityResult(requestCode, resultCode, data);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(tag, "version:" + versionName);

        setContentView(getId("activity_google_play", "layout"));

        // The waiting dialog covers the chain until callGooglePlay dismisses it just before
        // launching the purchase.
        showWaitingDialog("loading...");
        hasCallGooglePlay = false;

        if (isDataValid()) {
            orderInfo.changeType(GOOGLE_PLAY_PAY_TYPE);

            bindService();

        } else {

            // orderInfo may be null here, so the order id falls back to null.
            payFailed(orderInfo != null ? orderInfo.getProductOrderId() : null, "the data come from game is invalid.");
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing the helper makes pending billing callbacks return without reaching the
        // listener.
        GooglePlayHelper.getInstance().onDestroy();

        if (quickGameService != null) {
            try {
                // Unregistered before unbinding, while the proxy can still reach the service.
                quickGameService.unregisterCallback(quickGameServiceCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (connection != null) {
            unbindService(connection);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks for confirmation instead of closing: the button labelled by hw_gp_dialog_ok
        // cancels the payment, the other only closes the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {

            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(getString(getId("hw_gp_dialog_title", "string")))
                    .setMessage(getString(getId("hw_gp_dialog_message", "string")))
                    .setNegativeButton(getString(getId("hw_gp_dialog_ok", "string")), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            finishActivityForCancel();
                        }
                    })
                    .setPositiveButton(getString(getId("hw_gp_dialog_cancel", "string")), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            dialog.show();

            // Returning true consumes the key, so the default back handling cannot finish the
            // activity without a result.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onWaitingDialogBack() {

        // Back on the waiting dialog after the purchase was launched counts as a failure with an
        // empty message; before that, as a cancel.
        if(hasCallGooglePlay){
            finishActivityForError("");
        }else{
            finishActivityForCancel();
        }
    }

    public void showWaitingDialog(String message) {
        // A new dialog is created on every call and replaces the field; the message is passed only
        // as the second argument of show.
        waitingDialog = WaitingDialog.newInstance();
        waitingDialog.show(getSupportFragmentManager(), message);
    }



}
