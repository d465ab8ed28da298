/*
 * Receives the outcome of the game request dialog shown by ShareByFacebookActivity. On success,
 * cancel or error it finishes that activity, then gives the static invite-friends listener its
 * stored request code with the status "success", "cancel" or "failed". On error it also logs the
 * stack trace.
 */
package com.solvemex.gamesdk;

import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.widget.GameRequestDialog;
import com.solvemex.gamesdk.util.Print;

class InviteFriendsCallback implements FacebookCallback<GameRequestDialog.Result> {
    /**
     * The activity to finish; the listener and request code come from its static fields, which
     * ShareByFacebookActivity.inviteFriends sets before launch.
     */
    final ShareByFacebookActivity activity;

    InviteFriendsCallback(ShareByFacebookActivity shareByFacebookActivity) {
        activity = shareByFacebookActivity;
    }

    public void onSuccess(GameRequestDialog.Result result) {
        activity.finish();
        if (ShareByFacebookActivity._inviteFriendsListener != null)
            ShareByFacebookActivity._inviteFriendsListener.onCompleted(
                    ShareByFacebookActivity._inviteFriendsRequestCode, "success");
    }

    public void onCancel() {
        activity.finish();
        if (ShareByFacebookActivity._inviteFriendsListener != null)
            ShareByFacebookActivity._inviteFriendsListener.onCompleted(
                    ShareByFacebookActivity._inviteFriendsRequestCode, "cancel");
    }

    public void onError(FacebookException error) {
        activity.finish();
        if (ShareByFacebookActivity._inviteFriendsListener != null)
            ShareByFacebookActivity._inviteFriendsListener.onCompleted(
                    ShareByFacebookActivity._inviteFriendsRequestCode, "failed");
        Print.i("inviteFiends - onError", Log.getStackTraceString(error));
    }
}
