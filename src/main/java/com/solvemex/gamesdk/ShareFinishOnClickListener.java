/*
 * OK handler for the share success dialog: whichever button it receives, it finishes the activity
 * held by the ShareCallback.
 */
package com.solvemex.gamesdk;

import android.content.DialogInterface;

class ShareFinishOnClickListener implements DialogInterface.OnClickListener {
    final ShareCallback shareCallback;

    ShareFinishOnClickListener(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    public void onClick(DialogInterface dialog, int which) {
        shareCallback.activity.finish();
    }
}
