// Stand-in for the Facebook SDK, written for this project, with no network.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

/**
 * Inherits registerCallback(CallbackManager, FacebookCallback<Sharer.Result>) and
 * show(ShareLinkContent).
 */
public class ShareDialog extends StandInDialog<ShareLinkContent, Sharer.Result> {

    private static int postCounter;

    public ShareDialog(Activity activity) {
        super(activity);
    }

    @Override
    String describe(ShareLinkContent content) {
        StringBuilder text = new StringBuilder("Share this link?");
        if (content != null) {
            if (content.getContentTitle() != null) {
                text.append('\n').append(content.getContentTitle());
            }
            if (content.getContentDescription() != null) {
                text.append('\n').append(content.getContentDescription());
            }
            if (content.getContentUrl() != null) {
                text.append('\n').append(content.getContentUrl());
            }
        }
        return text.toString();
    }

    @Override
    String positiveLabel() {
        return "OK";
    }

    @Override
    Sharer.Result result(ShareLinkContent content) {
        // Post ids join the account id and this count shared by all dialogs, 1000001_1 first; the
        // SDK's come from Facebook.
        synchronized (ShareDialog.class) {
            postCounter++;
            return new Sharer.Result(FacebookSdk.ACCOUNT_ID + "_" + postCounter);
        }
    }
}
