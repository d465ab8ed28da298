/*
 * Builds a two-button prompt dialog from named layout resources and scales its views from fixed
 * design-unit sizes to the real screen. The constructor first aligns the shared static Common.W
 * and Common.H with the current orientation. Every later size is a ratio against those values
 * times the screen's pixel size, so the setters depend on that step. Callers chain setContentText
 * and setButton, then show the dialog. A button click dismisses the dialog before telling the
 * listener which side was pressed.
 */
package com.solvemex.gamesdk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvemex.gamesdk.common.Common;
import com.solvemex.gamesdk.util.RHelper;

public class DialogBuilder {

    Dialog mDialog;
    RelativeLayout mRootLayout;
    FrameLayout.LayoutParams params;
    DisplayMetrics dm;
    Context mContext;
    Button mLeftButton;
    Button mRightButton;
    EditText mEditText;
    boolean change;
    ImageView mClearNicknameButton;

    /**
     * Portrait expects Common.W to be 720 and landscape expects 1280; otherwise W and H are
     * swapped, e.g. W 1280 and H 720 in portrait become W 720 and H 1280. This changes static
     * state seen by every other user of Common.
     */
    public DialogBuilder(Context context) {
        mContext = context;
        dm = mContext.getResources().getDisplayMetrics();
        mDialog = new Dialog(context, RHelper.getStyleResIDByName(mContext,"p7725_dialogBuilder"));
        mDialog.setContentView(RHelper.getLayoutResIDByName(mContext,"p7725_sdk_dialog_dialogbuilder"));
        mRootLayout = (RelativeLayout) mDialog.findViewById(RHelper.getIdResIDByName(mContext,"dialog_root"));
        // 适配屏幕
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (Common.W != 720) {
                float temp = Common.W;
                Common.W = Common.H;
                Common.H = temp;
            }
        } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (Common.W != 1280) {
                float temp = Common.W;
                Common.W = Common.H;
                Common.H = temp;
            }
        }
        // The root takes the fraction W_login/W of the screen width and H_login/H of its height,
        // so a ratio of 0.5 on a 1080-pixel-wide screen gives 540 pixels.
        float ll_login_w_scale = Common.W_login / Common.W;
        float ll_login_h_scale = Common.H_login / Common.H;
        params = new FrameLayout.LayoutParams((int) (dm.widthPixels * ll_login_w_scale), (int) (dm.heightPixels * ll_login_h_scale));
        mRootLayout.setLayoutParams(params);
    }
    public DialogBuilder create(){

        if (mLeftButton == null){
            mRootLayout.removeView(mLeftButton);
        }
        if (mRightButton == null){
            mRootLayout.removeView(mRightButton);
        }

        return this;
    }
    public void show(){
        if (mDialog != null) {
            mDialog.show();
        }
    }
    public void dismiss(){
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 提示文字，位置与字号按 548 x 388 的设计尺寸缩放
     */
    public DialogBuilder setContentText(String contentText) {
        TextView content = (TextView) mDialog.findViewById(RHelper.getIdResIDByName(mContext, "dialog_content"));
        content.setText(contentText);
        // The text box is 468 by 200 design units, placed 40 units from the left and top of the
        // root.
        reset(dm, content, 468, 200, 40, 40, dm.widthPixels, dm.heightPixels, Common.W, Common.H);
        resetTextSize(dm, content, 28);
        return this;
    }

    /**
     * Width and height are the design size over Common.W or Common.H, times the screen pixels.
     * Margins are scaled by pixelLeft/pixelWidth and pixelTop/pixelHeight, which callers pass as
     * the same screen-to-design ratios. With W 720 and a 1080-pixel width, 468 units become 702
     * pixels and a 40-unit margin becomes 60. The view must sit in a RelativeLayout, and its
     * params are changed in place.
     */
    private void reset(DisplayMetrics dm, View view, float OriginalWidth, float OriginalHeight, int marginLeft, int marginTop,
                      int pixelLeft, int pixelTop, float pixelWidth, float pixelHeight) {
        float scale_w = OriginalWidth / Common.W;
        float scale_h = OriginalHeight / Common.H;
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) view.getLayoutParams();
        p.width = (int) (dm.widthPixels * scale_w);
        p.height = (int) (dm.heightPixels * scale_h);
        p.setMargins((int) (pixelLeft / pixelWidth * marginLeft), (int) (pixelTop / pixelHeight * marginTop),0,0);
    }

    /**
     * The design size is scaled to pixels by screen width over Common.W, then converted with
     * Common.px2sp because one-argument setTextSize takes sp. For example, 28 units at W 720 on a
     * 1080-pixel screen give 42 pixels before conversion.
     */
    private void resetTextSize(DisplayMetrics dm, TextView view, float OriginalSize) {
        float scale = OriginalSize / Common.W;
        float fact = scale * dm.widthPixels;
        view.setTextSize(Common.px2sp(mContext, fact));
    }

    /**
     * 左右两个按钮：先关闭对话框，再以 LEFT_BUTTON / RIGHT_BUTTON 通知 listener
     */
    public DialogBuilder setButton(IOnDialogBuilderClickListener listener) {
        mLeftButton = (Button) mDialog.findViewById(RHelper.getIdResIDByName(mContext, "dialog_left_button"));
        mRightButton = (Button) mDialog.findViewById(RHelper.getIdResIDByName(mContext, "dialog_right_button"));
        mLeftButton.setOnClickListener(new LeftButtonClickListener(this, listener));
        mRightButton.setOnClickListener(new RightButtonClickListener(this, listener));
        // Both buttons are 200 by 70 design units on the row 280 units down, the left one at 48
        // units and the right at 300.
        reset(dm, mLeftButton, 200, 70, 48, 280, dm.widthPixels, dm.heightPixels, Common.W, Common.H);
        reset(dm, mRightButton, 200, 70, 300, 280, dm.widthPixels, dm.heightPixels, Common.W, Common.H);
        resetTextSize(dm, mLeftButton, 28);
        resetTextSize(dm, mRightButton, 28);
        return this;
    }

    /**
     * Button codes passed to onDialogBuilderClick: 1 for the left button, 2 for the right.
     */
    public interface IOnDialogBuilderClickListener {
        final static int LEFT_BUTTON = 1;
        final static int RIGHT_BUTTON = 2;
        void onDialogBuilderClick(int button, Dialog dialog);
    }

    /**
     * Dismisses the dialog before the callback, so the listener receives an already dismissed
     * dialog; with a null listener the click only dismisses.
     */
    private static class LeftButtonClickListener implements View.OnClickListener {
        private final DialogBuilder.IOnDialogBuilderClickListener listener;
        final DialogBuilder builder;

        LeftButtonClickListener(DialogBuilder builder,DialogBuilder.IOnDialogBuilderClickListener listener){
            this.builder = builder;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (builder.mDialog != null) {
                builder.mDialog.dismiss();
            }
            if (listener != null) {
                listener.onDialogBuilderClick(DialogBuilder.IOnDialogBuilderClickListener.LEFT_BUTTON,builder.mDialog);
            }
        }
    }

    /**
     * Same order as the left listener, but reports RIGHT_BUTTON.
     */
    private static class RightButtonClickListener implements View.OnClickListener {
        private final DialogBuilder.IOnDialogBuilderClickListener listener;
        final DialogBuilder builder;

        RightButtonClickListener(DialogBuilder builder,DialogBuilder.IOnDialogBuilderClickListener listener){
            this.builder = builder;
            this.listener = listener;
        }
        @Override
        public void onClick(View v) {
            if (builder.mDialog != null) {
                builder.mDialog.dismiss();
            }
            if (listener != null) {
                listener.onDialogBuilderClick(DialogBuilder.IOnDialogBuilderClickListener.RIGHT_BUTTON,builder.mDialog);
            }
        }
    }
}
