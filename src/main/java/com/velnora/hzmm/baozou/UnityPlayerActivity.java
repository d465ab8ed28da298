/*
 * Hosts the Unity player and bridges it to the game SDK. The public methods start SDK flows such
 * as login, payment, binding, Facebook friends, server and role, and exit. Results go back through
 * UnitySendMessage to the IdPlaySDKBrige object, and the battery level goes to BatteryAndTime.
 * Lifecycle calls are forwarded to the player, FloatManager and P7725SDK, and input events are
 * injected into the player. Login state lives in LoginFinish, user and uId, while curOrderId holds
 * the pending payment tag until onActivityResult reports it.
 */
package com.velnora.hzmm.baozou;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.solvemex.gamesdk.DepositsActivity;
import com.solvemex.gamesdk.ExitActivity;
import com.solvemex.gamesdk.IExitEventsListener;
import com.solvemex.gamesdk.ITopSDKEventsListener;
import com.solvemex.gamesdk.LoginActivity;
import com.solvemex.gamesdk.LoginProActivity;
import com.solvemex.gamesdk.P7725SDK;
import com.solvemex.gamesdk.ShareByFacebookActivity;
import com.solvemex.gamesdk.UserDeclare;
import com.solvemex.gamesdk.entity.FbInvitableUser;
import com.solvemex.gamesdk.entity.User;
import com.solvemex.gamesdk.floats.FloatManager;
import com.solvemex.gamesdk.manager.UserManager;
import com.solvemex.gamesdk.util.WebUtil;
import com.unity3d.player.UnityPlayer;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class UnityPlayerActivity extends Activity{
	 protected UnityPlayer mUnityPlayer;
	 private String ss;
	 TelephonyManager tm;
	 private Long startTime;
	 String curOrderId;
	 
	 User user;
	 String uId = null;
	 int productId;
	
	/**
	 * Reads through the TelephonyManager set in onCreate, so it can only be called after onCreate
	 * has run.
	 */
	public String getIMEI(){
		return  tm.getDeviceId();
	}

	public String getSN(){
		return tm.getSimSerialNumber();
	}

    /**
     * Returns the MD5 hex of the package's first signing certificate, or an empty string if the
     * lookup throws.
     */
    public String getSign(){
		PackageManager pm = getPackageManager();
		String strSign = "";
		try {

			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			Signature sign = packageInfo.signatures[0];

			strSign = getMessageDigest(sign.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  strSign;
	}

	public static final String getMessageDigest(byte[] buffer) {
		return DigestUtils.md5Hex(buffer);
	}

	/**
	 * 打开充值页面；payInfo 作为订单备注。页面关闭后 IdPlaySDKBrige.PayCallback 收到 payInfo
	 */
	public void Pay(String payInfo) {
		// Remembered so that onActivityResult can send it back when the deposit page returns.
		curOrderId = payInfo;
		DepositsActivity.pay(payInfo, DepositsActivity.RC_REQUEST, this, "", "", 1, false);
	}

	/**
	 * 购买一个商品，name_Price 为 "商品名_价格"；页面关闭后 IdPlaySDKBrige.PayCallback 收到 name_Price
	 */
	public void PayItem(String name_Price) {
		curOrderId = name_Price;
		// Splits at the last underscore so the name may contain underscores itself: "Gold_Pack_30"
		// gives the name "Gold_Pack" and the price "30". The argument must contain an underscore.
		int split = name_Price.lastIndexOf('_');
		DepositsActivity.payMent(name_Price, DepositsActivity.RC_REQUEST, this, name_Price.substring(0, split), name_Price.substring(split + 1));
	}
	public String getMac() {
		return WebUtil.getMacByWifi(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		startTime = System.currentTimeMillis();
		receiver = new BatteryReceiver();
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level at
		// once and again on each change until onDestroy unregisters it.
		registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		P7725SDK.onCreate(this);
	}

    private BatteryReceiver receiver = null;  

	private class BatteryReceiver extends BroadcastReceiver {
		@Override  
		public void onReceive(Context context, Intent intent) {  
		// Sent as an integer percentage of the scale; for example, level 45 on scale 200 gives
		// 4500 / 200 = "22".
		int level = intent.getExtras().getInt(BatteryManager.EXTRA_LEVEL);  
		int total = intent.getExtras().getInt(BatteryManager.EXTRA_SCALE);  
		UnityPlayer.UnitySendMessage("BatteryAndTime","UpdateBattery",Integer.toString(level * 100 / total));
		}  
	}
	
	public boolean GetBindingStatus(){
		// True only when neither quick binding nor Facebook binding is set. The saved user must exist.
		user = UserDeclare.getUser(this);
		return !user.getIsQuickBindStatus(this) && !user.getIsFacebookBindStatus(this);
	}

	public void ShowBindingView(String zoneId){
			P7725SDK.showBindingView(this,zoneId);
	}
			
	/**
	 * Lets the anonymous listeners below pass this activity to the SDK.
	 */
	Activity context = this;
   
	ITopSDKEventsListener loginCallBack = new ITopSDKEventsListener() {

		@Override
		public void onEventDispatch(int requestCode, Intent resultIntent) {
			// Success carries the logged-in user; the game gets its id, or "fail".
			User loginUser = resultIntent == null ? null : (User) resultIntent.getSerializableExtra("user");
			if (loginUser != null) {
				// Once set, later Login calls no longer open the login page.
				LoginFinish = true;
				user = loginUser;
				uId = loginUser.getUserid();
				UnityPlayer.UnitySendMessage("IdPlaySDKBrige", "LoginCallback", uId);
			} else {
				UnityPlayer.UnitySendMessage("IdPlaySDKBrige", "LoginCallback", "fail");
			}
		}
	};

	private boolean LoginFinish = false;
	int price = 1;
	float vcAmount = 1.0F;

    public void Login(){
		// Opens the login page only when no login has finished and no login page is already
		// showing.
		if(!LoginFinish && !UserDeclare.isLoginActivity()){
		LoginProActivity.login(10001, loginCallBack, context);
		}
	}
	
	public void ExitGame(){
		ExitActivity.exit(context, new IExitEventsListener(){
			
			@Override
			public void onExitEventDispatch() {
				// Closes only this activity, once the exit page dispatches its event.
				finish();
			}
		});
	}

	public void SetServer(String server_id,String server_name){
		UserManager.setServer(context, server_id, server_name);
	}

	public void SetRole(String role_id,String role_name){
		UserManager.setRole(context,role_id,role_name);
	}

	public void GetGameFriends(){

		ShareByFacebookActivity.getFriends(this, 100, new ShareByFacebookActivity.IFacebookInvitableFriendsResultListener() {

			@Override
			public void onCompleted(int requestCode, List<FbInvitableUser> friendsList) {
				UnityPlayer.UnitySendMessage("IdPlaySDKBrige","GetGameFriendsCallback",friendsJson(friendsList));
			}
		});

	}

	/**
	 * 好友列表给游戏的 JSON：[{"id","name","picture"}, ...]
	 */
	private static String friendsJson(List<FbInvitableUser> friendsList){
		// A JSONException ends the loop early and leaves the entries added so far in the returned
		// array.
		JSONArray array = new JSONArray();
		try {
			for (FbInvitableUser friend : friendsList) {
				array.put(new JSONObject().put("id", friend.id).put("name", friend.name).put("picture", friend.picture));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return array.toString();
	}

	//获取这个请求是否包含invitable_friends的json串可用对其进行解析，从而获取当前用户应用的游戏好友列表和可用邀请的朋友列表
	public void GetInvitableFriends(){

		ShareByFacebookActivity.getInvitableFriends(this, 100, new ShareByFacebookActivity.IFacebookInvitableFriendsResultListener() {

			@Override
			public void onCompleted(int requestCode, List<FbInvitableUser> friendsList) {
				UnityPlayer.UnitySendMessage("IdPlaySDKBrige","GetInvitableFriendsCallback",friendsJson(friendsList));
			}
		});

	}

	//back success or failure
	public void InviteFriend(final String friendID){
		// The invite is sent only after the invitable-friends request completes. The game gets
		// "success" only when the result string is exactly "success", and "fail" for anything
		// else.
		ShareByFacebookActivity.getInvitableFriends(this, 100, new ShareByFacebookActivity.IFacebookInvitableFriendsResultListener() {

			@Override
			public void onCompleted(int requestCode, List<FbInvitableUser> friendsList) {
				ShareByFacebookActivity.inviteFriends(context, 11, friendID, new ShareByFacebookActivity.IFacebookInviteFriendsResultListener() {
					
					@Override
					public void onCompleted(int requestCode, String postId) {
						if(postId.equals("success"))
						{
							UnityPlayer.UnitySendMessage("IdPlaySDKBrige","InviteFriendCallback","success");
						}
						else
						{
							UnityPlayer.UnitySendMessage("IdPlaySDKBrige","InviteFriendCallback","fail");
						}
					}
				});
			}
		});
	}

	public void OnPurchase(String nativePrice){

		// The currency is always TWD. nativePrice is passed on unchanged.
		P7725SDK.onPurchase(context, "TWD", nativePrice);

	}

	public void OnCreateRole(String role_id){
		P7725SDK.createRole(role_id);
	}
    
	protected void onStart() {
		// The SDK sees the start before the default handling runs; onStop uses the opposite order.
		P7725SDK.onStart(this);
		super.onStart();
	}
	
	protected void onRestart() {
		super.onRestart();
	}
	protected void onStop() {
		
		super.onStop();
		P7725SDK.onStop(this);
	}

	protected void onDestroy() {
		// The player is stopped and the battery receiver removed before the default teardown, and
		// the float and SDK cleanup runs after it.
		mUnityPlayer.quit();
		unregisterReceiver(receiver);
		super.onDestroy();
		FloatManager.onDestroy();
		P7725SDK.onDestroy(this);
	}

	// Pause Unity
	protected void onPause() {
		super.onPause();
		FloatManager.onPause();
		P7725SDK.onPause(this);
		mUnityPlayer.pause();
		// Closes a login page that is still open when this activity pauses; LoginFinish stays
		// false, so a later Login call can open it again.
		if (LoginActivity.isAlive()) {
			LoginActivity.kill();
		}
		if (LoginProActivity.isAlive()) {
			LoginProActivity.kill();
		}
	}

	// Resume Unity
	protected void onResume() {
		super.onResume();
	    mUnityPlayer.resume();
	    FloatManager.onResume();
	    P7725SDK.onResume(this);
	}

	 @Override
	 public void onBackPressed() {
		 // The default handling finishes the activity before P7725SDK receives the press.
		 super.onBackPressed();
		 P7725SDK.onBackPressed(this);
	 }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录页面用同一请求码，只有 Pay/PayItem 打开的充值页面才回报
        if (requestCode == DepositsActivity.RC_REQUEST && curOrderId != null) {
            UnityPlayer.UnitySendMessage("IdPlaySDKBrige", "PayCallback", curOrderId);
            // Clearing the tag means a later result with the same request code, such as from the
            // login page, is not reported as a payment.
            curOrderId = null;
        }
    }
	
	 @Override
	 public void onConfigurationChanged(Configuration newConfig) {
	      super.onConfigurationChanged(newConfig);
	      mUnityPlayer.configurationChanged(newConfig);
	 }
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
	    mUnityPlayer.windowFocusChanged(hasFocus);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	    // Here only ACTION_MULTIPLE key events go straight to the player; other key events take
	    // the normal path and reach onKeyDown and onKeyUp below.
	    if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
	        return mUnityPlayer.injectEvent(event);
	    return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Key, touch and generic motion events all go to the player, and its return value tells
	 * Android whether each one was handled.
	 */
	@Override public boolean onKeyUp(int keyCode, KeyEvent event)  { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onKeyDown(int keyCode, KeyEvent event)  { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onTouchEvent(MotionEvent event)  { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onGenericMotionEvent(MotionEvent event)  { return mUnityPlayer.injectEvent(event); }
}
