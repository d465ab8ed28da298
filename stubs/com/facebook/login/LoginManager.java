// Stand-in for the Facebook SDK, written for this project: no network, every login succeeds
// as the account held in FacebookSdk.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;

import java.util.Collection;

public class LoginManager {

    private static LoginManager instance;

    private volatile FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Keeps the callback; a later call replaces it. */
    public void registerCallback(CallbackManager callbackManager,
                                 FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Answers later on the main looper, to the callback registered at that time, so a callback
     * registered right after this call still gets the result.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FacebookCallback<LoginResult> current = callback;
                if (current != null) {
                    AccessToken token = new AccessToken(FacebookSdk.ACCOUNT_TOKEN, FacebookSdk.ACCOUNT_ID);
                    current.onSuccess(new LoginResult(token));
                }
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
