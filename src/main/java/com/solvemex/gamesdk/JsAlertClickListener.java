/*
 * Button handler for the dialog that replaces a page's script alert. Pressing it does nothing
 * beyond the dialog's own dismissal, since the script result was already confirmed.
 */
package com.solvemex.gamesdk;

import android.content.DialogInterface;

class JsAlertClickListener implements DialogInterface.OnClickListener {
    final DepositsActivity.MyWebChromeClient client;
    private final String message;

    JsAlertClickListener(final DepositsActivity.MyWebChromeClient client, final String message) {
        this.client = client;
        this.message = message;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
