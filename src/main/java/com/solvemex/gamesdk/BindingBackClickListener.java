/*
 * Back button of the guest binding form. It hides the form and shows the deposit web view again,
 * and the account stays unbound.
 */
package com.solvemex.gamesdk;

import android.view.View;

class BindingBackClickListener implements View.OnClickListener {
    final DepositsActivity activity;

    BindingBackClickListener(final DepositsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.bindingRelativeLayout.setVisibility(View.GONE);
        this.activity.showWeb();
    }
}
