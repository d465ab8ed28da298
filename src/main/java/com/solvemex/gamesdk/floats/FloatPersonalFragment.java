/*
 * Inflates its layout by resource name, then open wires each named button to start
 * FloatDetailMainActivity with the page constant passed as the VIEW_TYPE extra.
 */
package com.solvemex.gamesdk.floats;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvemex.gamesdk.util.RHelper;

/**
 * 悬浮菜单的个人中心 tab：绑定帐号、修改密码、充值记录，各打开 FloatDetailMainActivity 的一页
 */
public class FloatPersonalFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		View view = inflater.inflate(RHelper.getLayoutResIDByName(getActivity(), "p7725_sdk_float_personal"), container, false);
		open(view, "btn_float_binding", FloatDetailMainActivity.BINDING);
		open(view, "btn_float_change_password", FloatDetailMainActivity.CHANGE_PASSWORD);
		open(view, "btn_float_deposits_record", FloatDetailMainActivity.DEPOSITS_RECORD);
		return view;
	}

	private void open(View view, String buttonName, final String type) {
		// If the layout lacks the named button, getIdResIDByName yields 0, findViewById returns
		// null and this line throws; type is final so the anonymous listener can capture it.
		view.findViewById(RHelper.getIdResIDByName(getActivity(), buttonName)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), FloatDetailMainActivity.class);
				intent.putExtra(FloatDetailMainActivity.VIEW_TYPE, type);
				startActivity(intent);
			}
		});
	}
}
