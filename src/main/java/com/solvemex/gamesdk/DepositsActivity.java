/*
 * Deposit screen: a web page lists items, and the page's script calls back into the activity to
 * pay either through in-app billing or through a server-side payment. onCreate reads the order
 * parameters passed by the static pay helpers and starts billing setup. If a user is logged in, it
 * asks the server for the shop type on a worker thread before loading the matching page. Each
 * billing purchase is saved locally as a lost order, consumed, then submitted, and saved orders
 * are retried when the inventory is queried at startup. Billing and JavaScript callbacks post to
 * mHandler so that mOrder and the UI are touched on one thread.
 */
package com.solvemex.gamesdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.solvemex.gamesdk.base.WebLayoutBase;
import com.solvemex.gamesdk.entity.Order;
import com.solvemex.gamesdk.entity.OrderLose;
import com.solvemex.gamesdk.entity.PayResult;
import com.solvemex.gamesdk.entity.User;
import com.solvemex.gamesdk.manager.BillingManager;
import com.solvemex.gamesdk.manager.DBManager_Order;
import com.solvemex.gamesdk.manager.UserManager;
import com.solvemex.gamesdk.util.CheckNetUtils;
import com.solvemex.gamesdk.util.DialogUtils;
import com.solvemex.gamesdk.util.RHelper;
import com.solvemex.gamesdk.util.WebUtil;
import com.solvemex.gamesdk.util.billing.IabHelper;
import com.solvemex.gamesdk.util.billing.IabResult;
import com.solvemex.gamesdk.util.billing.Inventory;
import com.solvemex.gamesdk.util.billing.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class DepositsActivity extends WebLayoutBase implements View.OnClickListener {

	/**
	 * Used both as the conf key and as the query parameter name for the redirect address in
	 * ShopTypeTaskRunnable.
	 */
	static final String REDIRECT_URL = "redirect_url";
	/**
	 * Conf key for the base URL; the page path chosen by shop type is appended to it.
	 */
	static final String HEAD_URL = "deposit_head_url";
	/**
	 * Conf keys for the page path of each shop type: MONEY uses this one, CARD the item key,
	 * PAYMENT the payment key.
	 */
	static final String DEPOSIT_URL = "deposit_url";
	static final String DEPOSIT_ITEM_URL = "deposit_item_url";
	static final String DEPOSIT_PAYMENT_URL = "deposit_payment_url";
	/**
	 * Intent extra holding the HashMap built by pay(), read back into map in onCreate.
	 */
	public static final String PARAMS = "params";
	/**
	 * Request code passed to launchPurchaseFlow; onActivityResult lets mHelper see every result
	 * before the base class does.
	 */
	public static final int RC_REQUEST = 10001;
	 /**
	  * Set to this in onCreate so inner classes can pass the Activity to the billing helper.
	  */
	 Activity activity;
	
	String head_url;
	String deposit_url;
	/**
	 * Full deposit page URL with its query parameters, built by ShopTypeTaskRunnable and loaded by
	 * showDepositsUrl.
	 */
	String urls;
	/**
	 * Last URL whose page finished loading, recorded by DepositWebViewClient.
	 */
	String finishUrl;
	String game;
	String token;
	long timestamp;
	ArrayList<String> list;
	/**
	 * Order parameters from the PARAMS extra: remark, item, money, type and item_shop.
	 */
	HashMap<String, Object> map;
	UserManager userManager;
	
	

	/** 已绑定游客*/
	public static final String BINDING_FLAG = "binding_flag";
	public static final int BINDING_DEFAULT = 0;
	public static final int BINDING_FINISH = 1;
	
	//绑定游客的内容
	RelativeLayout bindingRelativeLayout;
	Button btn_binding,btn_binding_back;
	EditText et_binding_input_username,et_binding_input_pass,et_binding_input_passok,et_binding_input_email;
	
	/**
	 * Created by onCreateDialog for id 2 and hidden by dismiss().
	 */
	ProgressDialog progressDialog;

	/**
	 * Order in progress. It is set by JsInterface.deposit or by the inventory retry, filled with
	 * purchase data, then submitted after consumption. onDestroy also reads it to cancel an unpaid
	 * order.
	 */
	Order mOrder;
	/**
	 * Shop kind returned by the server; each kind selects which deposit page path is loaded.
	 */
	enum ShopType{
		MONEY(1),CARD(2),PAYMENT(3);
		private int index;
		ShopType(int index){
			this.index = index;
		}
		public int getIndex(){
			return index;
		}
		/**
		 * Maps the server's number to a shop kind. Any value other than 2 or 3, including 0 from a
		 * failed request, gives MONEY.
		 */
		public static ShopType getShopType(int Index){
			ShopType type = ShopType.MONEY;
			switch (Index) {
				case 1:
					type = ShopType.MONEY;
					break;
				case 2:
					type = ShopType.CARD;
					break;
				case 3:
					type = ShopType.PAYMENT;
					break;
				default:
					type = ShopType.MONEY;
			}
			return type;
		}
	}
	/**
	 * Stays MONEY until ShopTypeTask stores the server's answer.
	 */
	ShopType mShopType = ShopType.MONEY;
	public static final String ITEM_SHOP = "item_shop";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// The extra is the HashMap put by pay(); its values are read by deposit and
		// ShopTypeTaskRunnable.
		map = (HashMap<String, Object>) getIntent().getSerializableExtra(PARAMS);
		// mHandler is a field initializer, so it already exists when it is handed to UserManager
		// here.
		userManager = new UserManager(this, mHandler);
		bindingRelativeLayout = (RelativeLayout) findViewById(RHelper.getIdResIDByName(this, "bindingRelativeLayout"));
		btn_binding = (Button) findViewById(RHelper.getIdResIDByName(this, "btn_binding"));
		btn_binding_back = (Button) findViewById(RHelper.getIdResIDByName(this, "btn_binding_back"));
		et_binding_input_username = (EditText) findViewById(RHelper.getIdResIDByName(this, "et_binding_input_username"));
		et_binding_input_pass = (EditText) findViewById(RHelper.getIdResIDByName(this, "et_binding_input_pass"));
		et_binding_input_passok = (EditText) findViewById(RHelper.getIdResIDByName(this, "et_binding_input_passok"));
		et_binding_input_email = (EditText) findViewById(RHelper.getIdResIDByName(this, "et_binding_input_email"));
		// The helper must exist before initBilling starts setup and before onActivityResult
		// forwards results to it.
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		initBilling();
		// With no network the bundled error page loads now; ShopTypeTaskRunnable still loads the
		// deposit page over it when the shop type request returns.
		checkNet();

		showView();
	}
	WebUtil webUtil;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing results go to mHelper first; only results it does not handle reach the base
        // class.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
	}

	@Override
	public void finish() {
		// Every finish, including closeButton, dialog buttons and the login redirect, reports
		// RESULT_OK to a caller that passed a request code.
		setResult(RESULT_OK);
		super.finish();
	}

	/**
	 * 切换到充值页面
	 */
	public static void pay(Activity activity){
		pay(activity,"","",1);
	}
	/**
	 * Each shorter overload fills defaults and delegates: type 0, isItemShop false, requestCode -1
	 * so no result is requested, and an empty remark.
	 */
	public static void pay(Activity activity,String item,String money) {
		pay(activity, item, money, 0);
	}
	public static void pay(Activity activity,String item,String money,int type) {
		pay(activity, item, money, type, false);
	}
	public static void pay(Activity activity,String item,String money,int type,boolean isItemShop) {
		pay(-1, activity, item, money, type, isItemShop);
	}
	public static void pay(int requestCode,Activity activity,String item,String money,int type,boolean isItemShop) {
		pay("", requestCode, activity, item, money, type, isItemShop);
	}
	/**
	 * 打开充值页面，订单内容放在 PARAMS 中；requestCode 小于 0 时不要结果
	 */
	public static void pay(String remark,int requestCode,Activity activity,String item,String money,  int type, Boolean isItemShop ){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("remark", remark);
		params.put("item", item);
		params.put("money", money);
		params.put("type", type);
		params.put(ITEM_SHOP, isItemShop);
		Intent intent = new Intent(activity, DepositsActivity.class);
		intent.putExtra(PARAMS, params);
		if (requestCode < 0) {
			activity.startActivity(intent);
		} else {
			activity.startActivityForResult(intent, requestCode);
		}
	}
	/**
	 * Stores null for item_shop, which ShopTypeTaskRunnable sends as the text null.
	 */
	public static void payMent(String remark,int requestCode,Activity activity,String item,String money) {
		pay(remark,requestCode, activity, item, money,0, null);
	}

	/**
	 * Starts the shop without asking for a result and with a null remark, which deposit copies
	 * into mOrder.remark.
	 */
	public static void payMent(Activity activity, String item, String money){
		pay(null, -1, activity, item, money, 0, null);
	}
	/**
	 * 未登录时提示去登录；未绑定的游客先看到绑定表单；再按商店类型载入充值页面
	 */
	private void showView() {
		User user = UserDeclare.getUser(context);
		if (user == null) {
			// setCancelable(false) keeps the back key from closing the dialog, so the only way on
			// is the button that goes to login.
			new AlertDialog.Builder(context)
					.setMessage(context.getString(RHelper.getStringResIDByName(context, "p7725_sdk_text_login_first")))
					.setPositiveButton(context.getString(RHelper.getStringResIDByName(context, "p7725_sdk_text_sure")), new LoginRedirectClickListener(this))
					.setCancelable(false)
					.show();
			return;
		}
		webView.setWebViewClient(new DepositWebViewClient());
		webView.setWebChromeClient(new MyWebChromeClient());
		// Exposes JsInterface to page script as android; only methods marked @JavascriptInterface
		// can be called from the page.
		webView.addJavascriptInterface(new JsInterface(), "android");
		// An unbound guest gets the binding form first, and the web view stays hidden until
		// binding succeeds or the user presses back.
		if (user.getIsQuickBindStatus(context)) {
			webView.setVisibility(View.GONE);
			showBindingView(user, BINDING_FLAG);
		}
		// The shop type is fetched off the main thread. The page is loaded afterward even while
		// the binding form is showing.
		new Thread(new ShopTypeTask(this)).start();
	}

	/**
	 * 充值页面与绑定表单
	 */
	@Override
	protected View createContentView() {
		return View.inflate(this, RHelper.getLayoutResIDByName(this, "p7725_sdk_deposits"), null);
	}

	/**
	 * Called by the binding back button and by a successful bind to reveal the page.
	 */
	final void showWeb() {
		webView.setVisibility(View.VISIBLE);
	}

	/**
	 * New listeners are attached each time the form is shown, replacing earlier ones.
	 */
	private void showBindingView(User user, String flag) {
		bindingRelativeLayout.setVisibility(View.VISIBLE);
		btn_binding.setOnClickListener(new BindingClickListener(this, flag, user));
		btn_binding_back.setOnClickListener(new BindingBackClickListener(this));
	}

	/**
	 * Shows the progress dialog, then runs the bind on a worker thread. The outcome goes to
	 * mHandler: what is the server status, where 1 means success in handleMessage, and obj is the
	 * text shown in the alert.
	 */
	void bindingQuickLoginRequest(final String username, final String password, final String email, String quickLoginUsername) {
		showDialod("logining...");
		final Message message = new Message();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 绑定游客帐号；结果交给 mHandler
				JSONObject result = userManager.bindCurrentUser(username, password, email);
				// A null response becomes status 0 with the network error text, so the form stays
				// visible.
				message.what = result == null ? 0 : result.optInt("status");
				message.obj = result == null ? context.getString(RHelper.getStringResIDByName(context, "p7725_sdk_text_net_error"))
						: result.optString("msg");
				mHandler.sendMessage(message);
			}
		}).start();
	}

	@Override
	public void onClick(View v) {

	}



	
	void showDialog(String msg,View.OnClickListener listener) {
		DialogUtils.showDialog(context, msg, context.getString(RHelper.getStringResIDByName(context, "p7725_sdk_text_sure")), listener);
	}
	
	/**
	 * Stores the URL of each page that finishes loading in finishUrl, after the base client has
	 * run.
	 */
	private class DepositWebViewClient extends BaseWebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			finishUrl = url;
		}
	}

	/**
	 * Set first in onDestroy so showDialod stops posting progress dialogs once the activity is
	 * going away.
	 */
	private boolean isDestroyed = false;
	
	@Override
	protected void onDestroy() {
		isDestroyed = true;
		// 没有付款就关闭页面：取消订单
		if (mOrder != null && mOrder.purchaseToken == null && !mOrder.paid) {
			billingCancelOrder(context, mOrder);
		}
		super.onDestroy();
		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}
		// dismiss posts to mHandler, so the progress dialog closes on a later turn of the message
		// loop.
		dismiss();
	}

	private void checkNet() {
		if (!CheckNetUtils.isNetworkConnected(context)) {
			// Offline, the bundled error page is shown instead of a blank view.
			webView.loadUrl("file:///android_asset/html/error/error.html");
		}
	}

	/**
	 * History and cache are cleared so the page loads fresh and back navigation cannot return to
	 * an earlier page.
	 */
	void showDepositsUrl() {
		webView.clearHistory();
		webView.clearCache(true);
		webView.loadUrl(urls);
	}

	/**
	 * WebView calls these methods on a background thread, which is why deposit reposts to mHandler
	 * before touching mOrder or billing.
	 */
	class JsInterface{
		/**
		 * 页面下单后调用（json：orderid、item、money、sku、type）：有 sku 的走 Play 商店，否则走服务器的支付
		 */
		@JavascriptInterface
		public void deposit(final String json){
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// A missing orderid throws and aborts with an alert. Missing item, money
						// and sku become empty strings and a missing type becomes 0.
						JSONObject data = new JSONObject(json);
						mOrder = new Order();
						mOrder.orderid = data.getString("orderid");
						mOrder.item = data.optString("item");
						mOrder.money = data.optString("money");
						mOrder.sku = data.optString("sku");
						mOrder.type = data.optInt("type");
						mOrder.remark = (String) map.get("remark");
					} catch (JSONException e) {
						complain(e.toString(), false);
						return;
					}
					if (mOrder.sku.length() > 0) {
						// payload goes out as the developer payload, which verifyDeveloperPayload
						// checks when the purchase returns.
						mHelper.launchPurchaseFlow(activity, mOrder.sku, RC_REQUEST, mPurchaseFinishedListener, payload);
					} else if (UserManager.isEnableThirdPartyPayment()) {
						// Action "1" sends the order to the server payment endpoint instead of
						// billing.
						submitOrder(context, mOrder, "1", mHandler);
					} else {
						complain(context.getString(RHelper.getStringResIDByName(context, "p7725_sdk_text_payment_closed")), false);
					}
				}
			});
		}
		@JavascriptInterface
		public void closeButton(){
			// Goes through the overridden finish(), so the caller gets RESULT_OK.
			DepositsActivity.this.finish();
		}

		public void outTime(String data) {

		}
	}

	/**
	 * Replaces the page's script alert with a native dialog using the confirm label.
	 */
	public class MyWebChromeClient extends WebChromeClient {
		AlertDialog alertDialog;

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			alertDialog = new AlertDialog.Builder(context)
					.setMessage(message)
					.setPositiveButton(context.getString(RHelper.getStringResIDByName(context, "p7725_sdk_text_sure")), new JsAlertClickListener(this, message))
					.create();
			alertDialog.show();
			// The script result is confirmed at once, so the page continues without waiting for
			// the dialog button.
			result.confirm();
			return true;
		}
	}

	/**
	 * Shows the message with one button; passing finish as true closes the activity when that
	 * button is pressed.
	 */
	void alert(String message,boolean finish) {
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(context.getString(RHelper.getStringResIDByName(context, "p7725_sdk_text_sure")), new AlertClickListener(this, finish))
				.show();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {

			// Id 2 is the progress dialog requested by showDialod. The activity creates a managed
			// dialog once per id and reuses that instance afterward.
			case 2:
				progressDialog=new ProgressDialog(context);
				progressDialog.setMessage("加載中...");
				dialog=progressDialog;
				break;

			default:
				dialog = super.onCreateDialog(id);
				break;
		}
		return dialog;
	}

	IabHelper mHelper;
    /**
     * Sent with every purchase and compared case-insensitively when purchases come back.
     */
    String payload="otopgame.sdk";//透传参数
    String base64EncodedPublicKey="";//应用公钥
    String SKU_GAS = "";//商品ID

	/**
	 * Setup runs asynchronously. On success the inventory query starts the lost-order retry in
	 * mGotInventoryListener; on failure an alert shows and the activity stays open.
	 */
	private void initBilling(){
		try{
		        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
		           @Override
		           public void onIabSetupFinished(IabResult result) {
		              if (!result.isSuccess()) {
		                 alert("In-app Billing setup failed: " +result,false);
		              } else {
		                 mHelper.queryInventoryAsync(mGotInventoryListener);
		              }
		           }
		      });
		}catch(Exception e){
			
		}
	}
	    /**
	     * 校验用户自定义的开放字段
	     */
	    boolean verifyDeveloperPayload(Purchase purchase) {
	            // payload is the receiver, so a purchase with a null developer payload gives false
	            // instead of throwing.
	            return payload.equalsIgnoreCase(purchase.getDeveloperPayload());
    }
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			DepositsActivity.this.mHandler.post(new Runnable() {
				@Override
				public void run() {
					// 保存的掉单：购买还没消耗的先消耗再提交，其余直接再提交；透传参数不符的购买不处理
					DBManager_Order db = new DBManager_Order(context);
					// All saved orders are read and the database closed before any consume or
					// network call begins.
					ArrayList<OrderLose> orders = db.queryOrders();
					db.closeDB();
					boolean consuming = false;
					for (OrderLose lose : orders) {
						Order order = OrderLose.parseOrder(lose.order, context);
						Purchase purchase = inventory.getPurchase(order.sku);
						if (purchase != null && verifyDeveloperPayload(purchase)) {
							// 消耗完成后提交的是 mOrder，一次只消耗一笔；其余的下次打开时处理
							if (!consuming) {
								consuming = true;
								mOrder = order;
								mHelper.consumeAsync(purchase, mConsumeFinishedListener);
							}
						} else {
							submitOrder(context, order, "0", mHandler);
						}
					}
					// One alert for each purchase whose payload does not match, showing the
					// payload received.
					for (Purchase purchase : inventory.getAllPurchases()) {
						if (!verifyDeveloperPayload(purchase)) {
							complain(" 我的透传参数 "+purchase.getDeveloperPayload(),false);
						}
					}
				}
			});
		}
	};
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
	    @Override
	    public void onIabPurchaseFinished(final IabResult result, final Purchase purchase)
	        {
	      		DepositsActivity.this.mHandler.post(new Runnable() {
					@Override
					public void run() {
		                if (result.isFailure()) {
		                        complain("商品购买失败 "+result.getMessage(),false);
		                        return;
		                }
		                else if (!verifyDeveloperPayload(purchase)) {
		                        complain(" 我的透传参数 "+purchase.getDeveloperPayload(),false);
		                        return;
		                }
		                // 服务器收到前先存为掉单，再消耗，消耗完成后提交
		                mOrder.purchaseToken = purchase.getToken();
		                mOrder.originalJson = purchase.getOriginalJson();
		                mOrder.signature = purchase.getSignature();
		                // The first two elements of saveData's result form the lost-order row. If
		                // the insert throws, the error is printed and consumption still goes
		                // ahead.
		                String[] data = new BillingManager().saveData(BillingManager.BILLING_URL, mOrder);
		                DBManager_Order db = new DBManager_Order(context);
		                try {
		                        db.addOrder(data[0], data[1]);
		                } catch (Exception e) {
		                        e.printStackTrace();
		                }
		                db.closeDB();
		                // Consumption is started last, so the order is already stored locally
		                // before it is consumed.
		                mHelper.consumeAsync(purchase, mConsumeFinishedListener);
					}
				});

	        }
	    };

	/**
	 * 商品消费完成通知
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new ConsumeFinishedListener(this);
	 //界面提示
	 void complain(String message,boolean isFinish) {
		 alert(message,isFinish);
     }
	 /**
	  * Posts to mHandler so worker threads can call it; the dialog always shows its own fixed
	  * text.
	  */
	 void showDialod(String msg){
		 // Nothing is posted once onDestroy has begun.
		 if(isDestroyed)return;
		 mHandler.post(new Runnable() {
			@Override
			public void run() {
				showDialog(2);
			}
		});
	 }

	/**
	 * Posted so worker threads can call it; a dialog never created or already hidden is left
	 * alone.
	 */
	void dismiss(){
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if(progressDialog!=null&&progressDialog.isShowing()){
					progressDialog.dismiss();
				}
			}
		});
	}
	/**
	 * Handler created as a field on the thread that builds the activity, so it exists before
	 * onCreate passes it to UserManager. handleMessage treats each message as a binding result: it
	 * closes the progress dialog, hides the form and shows the page when what is 1, and always
	 * alerts obj as a String.
	 */
	@SuppressLint("HandlerLeak")
	final Handler mHandler = new Handler(){
	    @Override
	    public void handleMessage(Message msg){
	        // 绑定结果：成功时收起表单显示充值页面
	        dismiss();
	        if (msg.what == 1) {
	            bindingRelativeLayout.setVisibility(View.GONE);
	            showWeb();
	        }
	        alert((String) msg.obj, false);
	    }
	};

	/**
	 * Submits on a new thread and posts the outcome to mHandler as an alert. context must be a
	 * DepositsActivity because the alert is shown through a cast. On status 1 the order is marked
	 * paid and its lost-order row deleted; a null or failed result leaves the row for the next
	 * retry.
	 */
	public static void submitOrder(final Context context, final Order order, final String action, final Handler mHandler){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// action "0"：Play 商店的订单，其余：服务器的支付；服务器收到后删除掉单
				BillingManager billingManager = new BillingManager();
				final PayResult payResult = "0".equals(action) ? billingManager.submit(context, order, BillingManager.BILLING_URL)
						: billingManager.submitDaGeDa(context, order, BillingManager.BILLING_DAGEDA_URL);
				if (payResult != null && payResult.status == 1) {
					order.paid = true;
					DBManager_Order db = new DBManager_Order(context);
					db.deleteByOrderid(order.orderid);
					db.closeDB();
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						((DepositsActivity) context).alert(payResult == null ? context.getString(RHelper.getStringResIDByName(context,
								"p7725_sdk_text_net_error")) : payResult.msg, false);
					}
				});
			}
		}).start();
	}
	/**
	 *取消充值后调用
	 */
	public static void billingCancelOrder(final Context context, final Order order) {
		// Runs on its own thread so onDestroy does not wait on the network; the result is only
		// printed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				BillingManager billingManager = new BillingManager();
				PayResult payResult = billingManager.billingCancelOrder(context, order);
				if (payResult!=null) {
					System.out.println(payResult.toString());
				}
			}
		}).start();
	}

}
