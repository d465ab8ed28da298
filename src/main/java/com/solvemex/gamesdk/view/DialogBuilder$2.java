package com.solvemex.gamesdk.view;

import android.view.View;

/**
 * Click handler that reports RIGHT_BUTTON.
 */
class DialogBuilder$2 implements View.OnClickListener {
    private final DialogBuilder.IOnDialogBuilderClickListener listener;
    final DialogBuilder builder;

    DialogBuilder$2(DialogBuilder builder,DialogBuilder.IOnDialogBuilderClickListener listener){
        this.builder = builder;
        this.listener = listener;
    }
    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so the listener can show it again if needed.
        if (builder.mDialog != null) {
            builder.mDialog.dismiss();
        }
        if (listener != null) {
            listener.onDialogBuilderClick(DialogBuilder.IOnDialogBuilderClickListener.RIGHT_BUTTON,builder.mDialog);
        }
    }
}
