/*
 * RelativeLayout whose (Context, AttributeSet) constructor lets layouts inflate it. It adds a
 * centred title with text size 20sp and a back button that starts hidden. Both are public fields
 * for callers to fill in and show.
 */
package com.solvemex.gamesdk.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 页面标题栏：居中的标题和左侧的返回按钮（默认隐藏，点击关闭页面）
 */
public class TitleView extends RelativeLayout {

	public TextView mNameTextView;
	public Button mPreviousButton;

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mNameTextView = new TextView(context);
		mNameTextView.setGravity(Gravity.CENTER);
		mNameTextView.setTextSize(20);
		LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nameParams.addRule(CENTER_IN_PARENT);
		addView(mNameTextView, nameParams);

		mPreviousButton = new Button(context);
		mPreviousButton.setText("<");
		// Callers must set it VISIBLE before it can be used.
		mPreviousButton.setVisibility(View.GONE);
		LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backParams.addRule(ALIGN_PARENT_LEFT);
		backParams.addRule(CENTER_VERTICAL);
		addView(mPreviousButton, backParams);
		mPreviousButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an Activity context is closed; when the view's context is some other
				// wrapper, the click does nothing.
				if (getContext() instanceof Activity) {
					((Activity) getContext()).finish();
				}
			}
		});
	}
}
