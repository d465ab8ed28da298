/*
 * Submit button of the guest binding form. It reads the trimmed username, the password, its
 * confirmation and the trimmed email from DepositsActivity's fields. Empty or mismatched input is
 * rejected with a toast. Otherwise the values go, with the guest's current username, to
 * bindingQuickLoginRequest, which runs the request on a worker thread and reports through
 * mHandler.
 */
package com.solvemex.gamesdk;

import android.view.View;

import com.solvemex.gamesdk.entity.User;
import com.solvemex.gamesdk.util.RHelper;
import com.solvemex.gamesdk.util.Toasts;

class BindingClickListener implements View.OnClickListener {
    final DepositsActivity activity;
    private final String flag;
    private final User user;

    BindingClickListener(final DepositsActivity activity, final String flag, final User user) {
        this.activity = activity;
        this.flag = flag;
        this.user = user;
    }

    /**
     * 帐号和密码必填，两次密码须一致，检查通过才发绑定请求
     */
    @Override
    public void onClick(final View v) {
        String username = this.activity.et_binding_input_username.getText().toString().trim();
        // The password is not trimmed, so spaces count: "abc" and "abc " do not match, and the
        // match is checked against the confirmation exactly.
        String password = this.activity.et_binding_input_pass.getText().toString();
        if (username.length() == 0 || password.length() == 0) {
            Toasts.makeText(this.activity, this.activity.getString(RHelper.getStringResIDByName(this.activity, "text_input_error")));
        } else if (!password.equals(this.activity.et_binding_input_passok.getText().toString())) {
            Toasts.makeText(this.activity, this.activity.getString(RHelper.getStringResIDByName(this.activity, "p7725_sdk_text_password_different")));
        } else {
            this.activity.bindingQuickLoginRequest(username, password,
                    this.activity.et_binding_input_email.getText().toString().trim(), this.user.getUsername());
        }
    }
}
