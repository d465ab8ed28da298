package com.solvemex.gamesdk;

import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.solvemex.gamesdk.util.Print;

/**
 * Share results use 0 for both cancel and error. The listener is notified before the activity
 * finishes.
 */
class ShareCallback implements FacebookCallback<Sharer.Result> {
    final ShareByFacebookActivity activity;

    ShareCallback(ShareByFacebookActivity shareByFacebookActivity) {
        activity = shareByFacebookActivity;
    }

    native public void onSuccess(Sharer.Result result);

    public void onCancel() {
        if (ShareByFacebookActivity._listener != null)
            ShareByFacebookActivity._listener
                    .onClickListener(ShareByFacebookActivity._requestCode, 0);
        activity.finish();
    }

    public void onError(FacebookException facebookexception) {
        if (ShareByFacebookActivity._listener != null)
            ShareByFacebookActivity._listener
                    .onClickListener(ShareByFacebookActivity._requestCode, 0);
        Print.i("showShareView - onError", Log.getStackTraceString(facebookexception));
        activity.finish();
    }
}
