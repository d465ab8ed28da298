/*
 * A screen with no layout of its own that carries out one Facebook action and then finishes: a
 * link share, an app invite, a game request to one user, or a fetch of the friends or invitable
 * friends list. Callers use the static launchers, which store a listener and request code in
 * static fields and put the action code in the "facebook_action" extra. onCreate reads the extras,
 * logs in first when there is no current access token, and then updateView runs the action. The
 * login and every dialog report through one CallbackManager, which onActivityResult must feed.
 */
package com.solvemex.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.WindowManager;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.solvemex.gamesdk.entity.FbInvitableUser;
import com.solvemex.gamesdk.util.Print;
import com.solvemex.gamesdk.util.RHelper;
import com.solvemex.gamesdk.util.Toasts;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareByFacebookActivity extends FragmentActivity {
    /**
     * result is 200 on success, and 0 on cancel, error or failed login.
     */
    public interface IFacebookShareResultListener {
        public void onClickListener(int requestCode, int result);
    }

    /**
     * result is 200 on success, and 0 on error, cancel or failed login.
     */
    public interface IFacebookInviteResultListener {
        public void onClickListener(int requestCode, int result);
    }

    /**
     * Serves both friend queries. The list is never null: it is empty when login or the request
     * fails, and if parsing stops midway it holds the users read so far.
     */
    public interface IFacebookInvitableFriendsResultListener {
        public void onCompleted(int requestCode, List<FbInvitableUser> list);
    }

    /**
     * status is "success", "cancel" or "failed".
     */
    public interface IFacebookInviteFriendsResultListener {
        public void onCompleted(int requestCode, String status);
    }

    Context mContext = this;


    /**
     * Package-visible so ShareCallback can read them. Each launcher overwrites its own pair, so
     * only the latest caller of an action is told.
     */
    static IFacebookShareResultListener _listener = null;
    static int _requestCode = 0;


    /**
     * Values of the "facebook_action" extra; updateView runs the share for any value it does not
     * match.
     */
    public static final int SHARE = 0;
    public static final int INVITE = 1;
    public static final int INVITE_FIRNEDS = 3;
    public static final int INVITABLE_FRIENDS = 2;
    public static final int GAME_FRIENDS = 4;

    int mAction = SHARE;

    private static IFacebookInviteResultListener _inviteListener = null;
    private static int _inviteRequestCode = 0;

    private static IFacebookInvitableFriendsResultListener _invitableFriendsListener = null;
    private static int _invitableFriendsRequestCode = 0;
    /**
     * Package-visible so InviteFriendsCallback can read them.
     */
    static IFacebookInviteFriendsResultListener _inviteFriendsListener = null;
    static int _inviteFriendsRequestCode = 0;

    /**
     * Shared by the login and every dialog; onActivityResult forwards results here so their
     * callbacks fire.
     */
    private CallbackManager callbackManager;
    private GameRequestDialog requestDialog;

    /**
     * Share data for SHARE, and the recipient id for INVITE_FIRNEDS; null when the launcher put no
     * such extra.
     */
    private ArrayList<String> _arrayList;
    private String _strData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback manager must exist before the game request dialog and the login register
        // with it.
        callbackManager = CallbackManager.Factory.create();
        requestDialog = new GameRequestDialog(this);
        requestDialog.registerCallback(callbackManager, new InviteFriendsCallback(this));
        // With no extra the action falls back to SHARE, which show() relies on since it puts none.
        mAction = getIntent().getIntExtra("facebook_action", SHARE);
        _arrayList = getIntent().getStringArrayListExtra("ShareData");
        _strData = getIntent().getStringExtra("StrShareData");
        // 没有 Facebook 令牌时先登录，登录成功后再做 mAction
        if (AccessToken.getCurrentAccessToken() == null) {
            loginFb();
        } else {
            updateView();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, none of the login or dialog callbacks would be called.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }


    private void loginFb() {
        LoginManager.getInstance().logInWithReadPermissions(this,
                Arrays.asList("public_profile", "user_friends"));
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Stores the token so the graph requests can read it back with
                        // AccessToken.getCurrentAccessToken().
                        AccessToken.setCurrentAccessToken(loginResult.getAccessToken());
                        // After a successful login, runs the action that onCreate postponed.
                        updateView();
                    }

                    @Override
                    public void onCancel() {
                        loginFailFb();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        loginFailFb();
                        Print.i("loginFb - onError", Log.getStackTraceString(exception));
                    }
                });
    }

    private void updateView() {
        switch (mAction) {
            case INVITE:
                showInviteView();
                break;
            case INVITE_FIRNEDS:
                showGameRequest();
                break;
            case INVITABLE_FRIENDS:
                getInvitableFriends();
                break;
            case GAME_FRIENDS:
                getGameFriends();
                break;
            default:
                showShareView();
        }
    }

    /**
     * Login failed: the listener of mAction hears a failure (0, "failed" or an empty list).
     */
    private void loginFailFb() {
        switch (mAction) {
            case INVITE:
                if (_inviteListener != null) {
                    _inviteListener.onClickListener(_inviteRequestCode, 0);
                }
                break;
            case INVITE_FIRNEDS:
                if (_inviteFriendsListener != null) {
                    _inviteFriendsListener.onCompleted(_inviteFriendsRequestCode, "failed");
                }
                break;
            case INVITABLE_FRIENDS:
            // Both friend queries share one listener, so either gets an empty list here.
            case GAME_FRIENDS:
                if (_invitableFriendsListener != null) {
                    _invitableFriendsListener.onCompleted(_invitableFriendsRequestCode,
                            new ArrayList<FbInvitableUser>());
                }
                break;
            default:
                if (_listener != null) {
                    _listener.onClickListener(_requestCode, 0);
                }
        }
        // Finishes even when no listener is set.
        finish();
    }

    /**
     * The ShareData list is [link, title, description, image URL].
     */
    private void showShareView() {
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new ShareCallback(this));
        // Needs at least four entries; with fewer, get throws IndexOutOfBoundsException.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(_arrayList.get(0)))
                .setContentTitle(_arrayList.get(1))
                .setContentDescription(_arrayList.get(2))
                .setImageUrl(Uri.parse(_arrayList.get(3)))
                .build();
        shareDialog.show(content);
    }

    private void showInviteView() {
        AppInviteDialog appInviteDialog = new AppInviteDialog(this);
        appInviteDialog.registerCallback(callbackManager,
                new FacebookCallback<AppInviteDialog.Result>() {
                    @Override
                    public void onSuccess(AppInviteDialog.Result result) {
                        if (_inviteListener != null) {
                            _inviteListener.onClickListener(_inviteRequestCode, 200);
                        }
                        // After the listener is told, a toast shows the success string and the
                        // activity finishes.
                        Toasts.makeTextLong(mContext,
                                RHelper.getStringResIDByName(mContext, "p7725_invite_success"));
                        ShareByFacebookActivity.this.finish();

                    }

                    @Override
                    public void onError(FacebookException error) {
                        if (_inviteListener != null) {
                            _inviteListener.onClickListener(_inviteRequestCode, 0);
                        }
                        Print.i("InviteView - onError", Log.getStackTraceString(error));
                        ShareByFacebookActivity.this.finish();
                    }

                    @Override
                    public void onCancel() {
                        if (_inviteListener != null) {
                            _inviteListener.onClickListener(_inviteRequestCode, 0);
                        }
                        ShareByFacebookActivity.this.finish();
                    }
                });

        // The app link URL is a string resource looked up by name at run time.
        String appUrl = getResources().getString(
                RHelper.getStringResIDByName(mContext, "com_7725_facebookSdkAppLine"));
        AppInviteContent inviteContent = new AppInviteContent.Builder().setApplinkUrl(appUrl).build();
        appInviteDialog.show(inviteContent);

    }

    /**
     * Sends a game request to the friend in StrShareData; requestDialog reports through
     * InviteFriendsCallback.
     */
    private void showGameRequest() {
        // The message is the app's label from getApplicationName, and the recipient is the single
        // id from StrShareData.
        GameRequestContent content = new GameRequestContent.Builder()
                .setMessage(getApplicationName())
                .setTo(_strData)
                .build();
        requestDialog.show(content);
    }

    /**
     * Passes no "facebook_action" extra, only the share data list: [link, title, description,
     * image URL].
     */
    public static void show(Context context, int requestCode, ArrayList<String> list,
                            IFacebookShareResultListener listener) {
        Intent intent = new Intent(context, ShareByFacebookActivity.class);
        intent.putStringArrayListExtra("ShareData", list);
        // The static fields are set before startActivity so they are in place when the new
        // activity's callbacks run.
        _requestCode = requestCode;
        _listener = listener;
        context.startActivity(intent);
    }

    /**
     * Launches the INVITE action; the listener gets 200 or 0.
     */
    public static void showInvateView(Context context, int requestCode,
                                      IFacebookInviteResultListener listener) {
        Intent intent = new Intent(context, ShareByFacebookActivity.class);
        intent.putExtra("facebook_action", INVITE);
        _inviteRequestCode = requestCode;
        _inviteListener = listener;
        context.startActivity(intent);
    }

    /**
     * Uses the same listener and request code fields as getInvitableFriends; only the action
     * differs, since GAME_FRIENDS queries /me/friends.
     */
    public static void getFriends(Context context, int requestCode,
                                  IFacebookInvitableFriendsResultListener listener) {
        Intent intent = new Intent(context, ShareByFacebookActivity.class);
        intent.putExtra("facebook_action", GAME_FRIENDS);
        _invitableFriendsRequestCode = requestCode;
        _invitableFriendsListener = listener;
        context.startActivity(intent);

    }

    public static void getInvitableFriends(Context context, int requestCode,
                                           IFacebookInvitableFriendsResultListener listener) {
        Intent intent = new Intent(context, ShareByFacebookActivity.class);
        intent.putExtra("facebook_action", INVITABLE_FRIENDS);
        _invitableFriendsRequestCode = requestCode;
        _invitableFriendsListener = listener;
        context.startActivity(intent);

    }

    /**
     * userid travels in StrShareData and becomes the game request's recipient.
     */
    public static void inviteFriends(Context context, int requestCode, String userid,
                                     IFacebookInviteFriendsResultListener listener) {
        Intent intent = new Intent(context, ShareByFacebookActivity.class);
        intent.putExtra("facebook_action", INVITE_FIRNEDS);
        intent.putExtra("StrShareData", userid);
        _inviteFriendsRequestCode = requestCode;
        _inviteFriendsListener = listener;
        context.startActivity(intent);
    }

    /**
     * Queries /me/friends with a limit of 5000. Only this one response is read, so at most one
     * page of friends is returned.
     */
    private void getGameFriends() {
        Bundle params = new Bundle();
        params.putInt("limit", 5000);
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/friends", params, HttpMethod.GET,
                new GraphRequest.Callback() {

                    @Override
                    public void onCompleted(GraphResponse response) {
                        // Created before the error check and handed over in every case, so the
                        // listener never gets null.
                        List<FbInvitableUser> list = new ArrayList<FbInvitableUser>();
                        if (response.getError() == null) {

                            JSONObject responseJson;
                            try {
                                responseJson = response.getJSONObject();
                                // Each element of data becomes an FbInvitableUser built with a 160
                                // by 160 picture spec. A JSONException ends the loop, and the
                                // users added so far are kept.
                                JSONArray dataArray = responseJson.getJSONArray("data");
                                FbInvitableUser fbInvitableUser;
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject temp = dataArray.getJSONObject(i);
                                    fbInvitableUser =
                                            new FbInvitableUser(temp, "picture.height(160).width(160)");
                                    list.add(fbInvitableUser);
                                }
                            } catch (JSONException e) {

                            }

                        }
                        // The listener is told and the activity finishes whether or not the
                        // request succeeded.
                        if (_invitableFriendsListener != null) {
                            _invitableFriendsListener.onCompleted(_invitableFriendsRequestCode,
                                    list);
                        }
                        finish();
                    }
                }).executeAsync();

    }

    /**
     * Same flow as getGameFriends, run against /me/invitable_friends.
     */
    private void getInvitableFriends() {
        Bundle params = new Bundle();
        params.putInt("limit", 5000);
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/invitable_friends", params,
                HttpMethod.GET, new GraphRequest.Callback() {

            @Override
            public void onCompleted(GraphResponse response) {
                List<FbInvitableUser> list = new ArrayList<FbInvitableUser>();
                if (response.getError() == null) {

                    JSONObject responseJson;
                    try {
                        responseJson = response.getJSONObject();
                        JSONArray dataArray = responseJson.getJSONArray("data");
                        FbInvitableUser fbInvitableUser;
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject temp = dataArray.getJSONObject(i);
                            fbInvitableUser =
                                    new FbInvitableUser(temp, "picture.height(160).width(160)");
                            list.add(fbInvitableUser);
                        }
                    } catch (JSONException e) {

                    }

                }
                if (_invitableFriendsListener != null) {
                    _invitableFriendsListener.onCompleted(_invitableFriendsRequestCode, list);
                }
                finish();
            }
        }).executeAsync();

    }

    /**
     * Maps a 0 to 255 level onto the window's 0 to 1 brightness; for example, 128 gives 128 ×
     * (1/255), about 0.50.
     */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness * (1f / 255f);
        activity.getWindow().setAttributes(lp);

    }

    /**
     * Returns the app label from the package manager, or "..." when that label is null.
     */
    public String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        String applicationName =
                (String) packageManager.getApplicationLabel(applicationInfo);
        if (applicationName == null) {
            applicationName = "...";
        }
        return applicationName;
    }

}
