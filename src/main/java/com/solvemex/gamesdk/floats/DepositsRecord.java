/*
 * Shows the current user's deposit records as a list in the given Activity. The constructor sets
 * the layout and title, then starts RecordData on a new thread to fetch the records through
 * UserManager. The result goes back through _handler to the thread that built this object. There,
 * an empty result shows a toast; otherwise each record's item and money fill a two-line row.
 */
package com.solvemex.gamesdk.floats;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.solvemex.gamesdk.manager.UserManager;
import com.solvemex.gamesdk.util.RHelper;
import com.solvemex.gamesdk.util.Toasts;
import com.solvemex.gamesdk.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

public class DepositsRecord {

	private ListView _mListView;
	private TitleView _mTitleView;
	/**
	 * Handler() binds to the constructing thread's Looper, the main thread when built from
	 * onCreate, so list updates run there.
	 */
	private Handler _handler = new Handler();

	public DepositsRecord(Context context, Handler handler) {
		Activity activity = (Activity) context;
		UserManager userManager = new UserManager(activity, handler);
		findView(activity);
		initView(activity);
		new Thread(new RecordData(activity, userManager)).start();
	}

	private void findView(final Activity activity) {
		activity.setContentView(RHelper.getLayoutResIDByName(activity,
				"p7725_sdk_view_deposits_record"));
		_mTitleView = (TitleView) activity.findViewById(RHelper
				.getIdResIDByName(activity, "deposits_record_title"));
		_mListView = (ListView) activity.findViewById(RHelper.getIdResIDByName(
				activity, "deposits_record_list"));
	}

	private void initView(final Activity activity) {
		_mTitleView.mNameTextView.setText(RHelper.getStringResIDByName(activity,
				"p7725_deposits_record"));
		_mTitleView.mPreviousButton.setVisibility(View.VISIBLE);
	}

	class RecordData implements Runnable {

		public RecordData(Activity activity, UserManager userManager) {
			this.activity = activity;
			this.userManager = userManager;
		}

		public void run() {
			// 充值记录
			final ArrayList<HashMap<String, Object>> result = userManager
					.getDepositsRecord();
			// Views may only be touched on the thread that created them, so the list update is
			// posted rather than run on this worker thread.
			_handler.post(new Runnable() {
				public void run() {
					// 列出每笔记录的商品和金额；没有记录时提示
					if (result.isEmpty()) {
						Toasts.makeText(activity, activity.getString(RHelper.getStringResIDByName(activity,
								"p7725_sdk_no_deposits_record")));
						return;
					}
					// Each map needs "item" and "money" keys; simple_list_item_2 shows item in
					// text1 and money in text2.
					_mListView.setAdapter(new SimpleAdapter(activity, result, android.R.layout.simple_list_item_2,
							new String[] { "item", "money" }, new int[] { android.R.id.text1, android.R.id.text2 }));
				}
			});
		}

		Activity activity;
		UserManager userManager;
	}
}
