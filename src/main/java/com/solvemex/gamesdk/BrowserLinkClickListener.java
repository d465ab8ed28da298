/*
 * Click handler for the exit screen's image. It opens the activity's android_link in a browser and
 * does nothing when the link is null or empty.
 */
package com.solvemex.gamesdk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class BrowserLinkClickListener implements View.OnClickListener {
    final ExitActivity activity;

    BrowserLinkClickListener(final ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (this.activity.android_link == null) {
            return;
        }
        if ("".equals(this.activity.android_link)) {
            return;
        }

        // The intent targets a browsable handler for this URI, with the type set explicitly to
        // text/html.
        final Uri content_url = Uri.parse(this.activity.android_link);
        final Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        browserIntent.setDataAndType(content_url, "text/html");
        this.activity.startActivity(browserIntent);
    }
}
