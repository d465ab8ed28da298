/*
 * Turns a tap on the account list into a name and returns it through UserListActivity.goBack. Row
 * 0 is the title, so a tap on row 3 picks names.get(2).
 */
package com.solvemex.gamesdk;

import android.view.View;
import android.widget.AdapterView;

class UserItemClickListener implements AdapterView.OnItemClickListener {
    final UserListActivity activity;

    UserItemClickListener(UserListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the first row is not a user entry
        if (position != 0) {
            activity.currentName = activity.names.get(position - 1);
            activity.goBack(activity.currentName);
        }
    }
}
