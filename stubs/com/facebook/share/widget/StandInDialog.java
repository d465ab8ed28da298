// Stand-in for the Facebook SDK, written for this project, with no network.
package com.facebook.share.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

/**
 * Common part of the three share dialogs: a plain AlertDialog on the activity. The positive
 * button answers onSuccess (or onError when result throws), the negative button or cancelling the
 * dialog answers onCancel. The callback registered at the time of the tap is used.
 */
abstract class StandInDialog<CONTENT, RESULT> {

    private final Activity activity;
    private FacebookCallback<RESULT> callback;

    StandInDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback) {
        this.callback = callback;
    }

    public void show(final CONTENT content) {
        new AlertDialog.Builder(activity)
                .setTitle("Facebook")
                .setMessage(describe(content))
                .setPositiveButton(positiveLabel(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(content);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancel();
                    }
                })
                .show();
    }

    /** The dialog's message, describing the content. */
    abstract String describe(CONTENT content);

    /** The positive button's label. */
    abstract String positiveLabel();

    /** The result for a confirmed dialog; throws FacebookException to answer onError. */
    abstract RESULT result(CONTENT content);

    private void answer(CONTENT content) {
        RESULT result;
        try {
            result = result(content);
        } catch (FacebookException e) {
            if (callback != null) {
                callback.onError(e);
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    private void cancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
