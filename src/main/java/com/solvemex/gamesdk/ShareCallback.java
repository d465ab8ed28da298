/*
 * Handles the outcome of the link share dialog shown by ShareByFacebookActivity. It reports to
 * that class's static share listener with its stored request code: 200 on success, 0 on cancel or
 * error. Cancel and error finish the activity at once. Success first shows a dialog that cannot be
 * cancelled, and its OK button finishes the activity through ShareFinishOnClickListener.
 */
package com.solvemex.gamesdk;

import android.app.AlertDialog;
import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.solvemex.gamesdk.util.Print;
import com.solvemex.gamesdk.util.RHelper;

class ShareCallback implements FacebookCallback<Sharer.Result> {
    /**
     * Package-visible so that ShareFinishOnClickListener can reach the activity to finish.
     */
    final ShareByFacebookActivity activity;

    ShareCallback(ShareByFacebookActivity shareByFacebookActivity) {
        activity = shareByFacebookActivity;
    }

    /**
     * Reports 200, then the success dialog's button finishes the activity.
     */
    public void onSuccess(Sharer.Result result) {
        if (ShareByFacebookActivity._listener != null)
            ShareByFacebookActivity._listener
                    .onClickListener(ShareByFacebookActivity._requestCode, 200);
        // setCancelable(false) keeps the activity open until OK is pressed, so finishing happens
        // only through the button.
        new AlertDialog.Builder(activity)
                .setMessage(RHelper.getStringResIDByName(activity, "p7725_share_success"))
                .setPositiveButton(RHelper.getStringResIDByName(activity, "p7725_sdk_text_ok"),
                        new ShareFinishOnClickListener(this))
                .setCancelable(false)
                .show();
    }

    public void onCancel() {
        if (ShareByFacebookActivity._listener != null)
            ShareByFacebookActivity._listener
                    .onClickListener(ShareByFacebookActivity._requestCode, 0);
        activity.finish();
    }

    public void onError(FacebookException error) {
        if (ShareByFacebookActivity._listener != null)
            ShareByFacebookActivity._listener
                    .onClickListener(ShareByFacebookActivity._requestCode, 0);
        Print.i("showShareView - onError", Log.getStackTraceString(error));
        activity.finish();
    }
}
