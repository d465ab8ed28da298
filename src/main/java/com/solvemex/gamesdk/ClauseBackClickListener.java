/*
 * Back button for ClauseActivity: it steps back through the WebView's history and closes the
 * activity only when there is no earlier page.
 */
package com.solvemex.gamesdk;

import android.view.View;

class ClauseBackClickListener implements View.OnClickListener {
	
	final ClauseActivity clauseActivity;
	
	ClauseBackClickListener(ClauseActivity activity) {
		clauseActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (clauseActivity.webView.canGoBack()) {
			clauseActivity.webView.goBack();
		} else {
			clauseActivity.finish();
		}
	}
}
