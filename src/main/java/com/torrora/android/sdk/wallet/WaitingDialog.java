package com.torrora.android.sdk.wallet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

/**
 * The waiting prompt shown over the wallet while it talks to the game's service and Google Play.
 * A touch outside doesn't close it; the back key is handed to the activity's WaitingDialogListener.
 */
public class WaitingDialog extends DialogFragment {

    private static final String tag = "wallet.waiting";

    public interface WaitingDialogListener {
        void onWaitingDialogBack();
    }

    public static WaitingDialog newInstance() {
        return new WaitingDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // the library is built into each game's own package: look the layout up by name
        dialog.setContentView(getResources().getIdentifier("dialog_prompt_waiting", "layout",
                getActivity().getPackageName()));
        // Touches outside are ignored; the back key is taken over below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Other keys go on to the dialog as usual.
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                // Both the down and up events of back are consumed so the dialog never cancels
                // itself; the listener is called on the up event alone, once per press. If the
                // activity isn't a WaitingDialogListener, back does nothing.
                if (event.getAction() == KeyEvent.ACTION_UP && getActivity() instanceof WaitingDialogListener) {
                    Log.d(tag, "back");
                    ((WaitingDialogListener) getActivity()).onWaitingDialogBack();
                }
                return true;
            }
        });
        return dialog;
    }

    /** Removes the dialog even when the activity's state is already saved. */
    public void dismissAllowingStateLoss() {
        // Null once the fragment is detached; nothing is removed then.
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
