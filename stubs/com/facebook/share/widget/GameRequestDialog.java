// Stand-in for the Facebook SDK, written for this project, with no network.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Inherits registerCallback(CallbackManager, FacebookCallback<GameRequestDialog.Result>)
 * and show(GameRequestContent). Sending needs a current access token; without one the callback
 * gets onError.
 */
public class GameRequestDialog extends StandInDialog<GameRequestContent, GameRequestDialog.Result> {

    public static class Result {

        private final String requestId;
        private final List<String> requestRecipients;

        Result(String requestId, List<String> requestRecipients) {
            this.requestId = requestId;
            this.requestRecipients = requestRecipients;
        }

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return requestRecipients;
        }
    }

    /**
     * Shared by all dialogs, so request ids run 1, 2, 3 and so on; the SDK's ids come from
     * Facebook.
     */
    private static int requestCounter;

    public GameRequestDialog(Activity activity) {
        super(activity);
    }

    @Override
    String describe(GameRequestContent content) {
        StringBuilder text = new StringBuilder("Send this game request?");
        if (content != null) {
            if (content.getTitle() != null) {
                text.append('\n').append(content.getTitle());
            }
            if (content.getMessage() != null) {
                text.append('\n').append(content.getMessage());
            }
            if (content.getTo() != null) {
                text.append("\nTo: ").append(content.getTo());
            }
        }
        return text.toString();
    }

    @Override
    String positiveLabel() {
        return "Send";
    }

    /** Recipients are the comma-separated ids of the content's "to". */
    @Override
    Result result(GameRequestContent content) {
        if (AccessToken.getCurrentAccessToken() == null) {
            throw new FacebookException("No current access token; log in first.");
        }
        List<String> recipients = new ArrayList<String>();
        // Recipients come from the content here, where the SDK returns those the user picked;
        // "2000001, 2000002," gives 2000001 and 2000002.
        String to = content == null ? null : content.getTo();
        if (to != null) {
            for (String id : to.split(",")) {
                if (!id.trim().isEmpty()) {
                    recipients.add(id.trim());
                }
            }
        }
        String requestId;
        synchronized (GameRequestDialog.class) {
            requestCounter++;
            requestId = String.valueOf(requestCounter);
        }
        return new Result(requestId, Collections.unmodifiableList(recipients));
    }
}
