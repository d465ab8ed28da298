/*
 * A dialog with a message and an OK button, loaded from resources found by name at run time and
 * sized to the screen from a design of Common.W by Common.H. Only the themed constructor builds
 * the views and sets the click listener; the other constructor leaves both view fields null. OK
 * dismisses the dialog.
 */
package com.solvemex.gamesdk;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvemex.gamesdk.common.Common;
import com.solvemex.gamesdk.util.RHelper;

public class MyDialog extends Dialog implements View.OnClickListener {
    Context context;

    public MyDialog(Context context) {
        super(context);
        this.context = context;
    }

    public MyDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        this.setupView();
        this.addListener();
    }

    
    public Button btn_mydialog_ok;
    
    public TextView tv_mydialog_message;
    

    void setupView() {
        setContentView(RHelper.getLayoutResIDByName(context, "p7725_sdk_dialog_mydialog"));
        tv_mydialog_message = (TextView) findViewById(RHelper.getIdResIDByName(context, "tv_mydialog_message"));
        btn_mydialog_ok = (Button) findViewById(RHelper.getIdResIDByName(context, "btn_mydialog_ok"));
        // 按 W_dialog x H_dialog 的设计尺寸缩放
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Dialog height in pixels: the screen height times the share of the design height H that
        // H_dialog takes. Top margins are scaled against this height.
        int root_h = (int) (dm.heightPixels * Common.H_dialog / Common.H);
        reset(dm, tv_mydialog_message, 480, 120, 30, Common.H_dialog, root_h);
        reset(dm, btn_mydialog_ok, 200, 60, 160, Common.H_dialog, root_h);
        resetTextSize(dm, tv_mydialog_message, 26);
        resetTextSize(dm, btn_mydialog_ok, 26);
    }

    /**
     * Width and height keep their share of the design screen. The top margin is scaled by root_h
     * over root_th instead, so it follows the dialog's height: for example, a margin of 30 in a
     * dialog designed 300 high and shown 600 pixels high becomes 60.
     */
    private void reset(DisplayMetrics dm, View view, int original_w, int original_h, int topMargin, float root_th, int root_h) {
        float scale_w = original_w / Common.W;
        float scale_h = original_h / Common.H;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.width = (int) (dm.widthPixels * scale_w);
        params.height = (int) (dm.heightPixels * scale_h);
        params.topMargin = (int) (topMargin / root_th * root_h);
    }

    /**
     * The text keeps the share of the design width that original_size has; Common.px2sp converts
     * that pixel size to sp.
     */
    private void resetTextSize(DisplayMetrics dm, TextView view, float original_size) {
        float scale = original_size / Common.W;
        float fact = scale * dm.widthPixels;
        view.setTextSize(Common.px2sp(context, fact));
    }

    void addListener() {
        
        this.btn_mydialog_ok.setOnClickListener(this);
        
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == RHelper.getIdResIDByName(context,"btn_mydialog_ok")) {
            this.dismiss();
        }
        
    }

}
