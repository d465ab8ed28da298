package com.solvemex.gamesdk.view;

import android.view.View;

/**
 * Click handler that reports LEFT_BUTTON.
 */
class DialogBuilder$1 implements View.OnClickListener {
    private final DialogBuilder.IOnDialogBuilderClickListener listener;
    final DialogBuilder builder;

    DialogBuilder$1(DialogBuilder builder,DialogBuilder.IOnDialogBuilderClickListener listener){
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs, so the listener receives an already
        // closed dialog.
        if (builder.mDialog != null) {
            builder.mDialog.dismiss();
        }
        if (listener != null) {
            listener.onDialogBuilderClick(DialogBuilder.IOnDialogBuilderClickListener.LEFT_BUTTON,builder.mDialog);
        }
    }
}
