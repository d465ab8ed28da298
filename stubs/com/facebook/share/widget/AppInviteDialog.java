// Stand-in for the Facebook SDK, written for this project, with no network.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.AppInviteContent;

/**
 * Inherits registerCallback(CallbackManager, FacebookCallback<AppInviteDialog.Result>) and
 * show(AppInviteContent).
 */
public class AppInviteDialog extends StandInDialog<AppInviteContent, AppInviteDialog.Result> {

    /**
     * Carries nothing here, where the SDK's result gives the dialog's data as a Bundle.
     */
    public static class Result {

        Result() {
        }
    }

    public AppInviteDialog(Activity activity) {
        super(activity);
    }

    @Override
    String describe(AppInviteContent content) {
        String link = content == null ? null : content.getApplinkUrl();
        return "Invite friends to play?" + (link == null ? "" : "\n" + link);
    }

    @Override
    String positiveLabel() {
        return "Send";
    }

    @Override
    Result result(AppInviteContent content) {
        return new Result();
    }
}
