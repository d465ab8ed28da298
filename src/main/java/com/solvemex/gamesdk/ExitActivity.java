/*
 * Exit prompt shown over the game. It reads an image URL and a link from the "cof" shared
 * preferences and lays out a box scaled from a design size of Common.W by Common.H to the screen.
 * The image, close icon and confirm text each get their own click handler. exit stores the
 * caller's callback in a static field before starting the activity, and ExitConfirmClickListener
 * reads it after the user confirms.
 */
package com.solvemex.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvemex.gamesdk.common.Common;
import com.solvemex.gamesdk.util.ImageLoader;
import com.solvemex.gamesdk.util.RHelper;

public class ExitActivity extends Activity {

    Context context;
    RelativeLayout rl_exit, rl_root;

    String image_url;
    /**
     * Empty when the preference is missing; BrowserLinkClickListener ignores an empty or null
     * link.
     */
    String android_link;
    ImageLoader imageLoader;

    private void init() {
        context = this;
        imageLoader = new ImageLoader(context);

        // Both values come from the same private preferences file, and missing keys yield empty
        // strings.
        SharedPreferences sp = context.getSharedPreferences("cof", Context.MODE_PRIVATE);
        image_url = sp.getString("image", "");
        android_link = sp.getString("android_link", "");
    }

    /**
     * Scales the view by w/Common.W and h/Common.H of the screen. Margins move from a ref_w×ref_h
     * reference to the root, e.g. left 100, ref_w 1000, root_lw 720 gives 72.
     */
    private void reset(DisplayMetrics dm, View view, float w, float h, int root_lw, int root_th, int left,
                       int top, float ref_w, float ref_h) {
        float rw = w / Common.W;
        float rh = h / Common.H;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.width = (int) (dm.widthPixels * rw);
        params.height = (int) (dm.heightPixels * rh);

        // The reference sizes are floats, so these divisions are not integer divisions; the scaled
        // margin is truncated by the cast.
        left = (int) (left / ref_w * root_lw);
        top = (int) (top / ref_h * root_th);

        params.setMargins(left, top, 0, 0);
    }

    /**
     * Same width and height scaling as the other reset, but the view is centred horizontally and
     * only its top margin is set from a reference height.
     */
    private void reset(DisplayMetrics dm, View view, int w, int h, int top, float ref_h, int root_th) {
        float rw = w / Common.W;
        float rh = h / Common.H;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.width = (int) (dm.widthPixels * rw);
        params.height = (int) (dm.heightPixels * rh);

        params.topMargin = (int) (top / ref_h * root_th);
    }

    /**
     * Text is scaled like widths: 28 design units becomes 28 / Common.W of the screen width in
     * pixels, then converted to sp, the unit setTextSize(float) expects.
     */
    private void resetTextSize(DisplayMetrics dm, TextView tv, float textSize) {
        float ratio = textSize / Common.W;
        float px = ratio * dm.widthPixels;
        tv.setTextSize(Common.px2sp(context, px));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // init must run first because setupView uses context, imageLoader, image_url and
        // android_link.
        setupView();
    }

    private void setupView() {
        setContentView(RHelper.getLayoutResIDByName(context, "p7725_sdk_exit"));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        rl_root = (RelativeLayout) findViewById(RHelper.getIdResIDByName(context, "rl_root"));
        rl_exit = (RelativeLayout) findViewById(RHelper.getIdResIDByName(context, "rl_exit"));
        ImageView iv_image = (ImageView) findViewById(RHelper.getIdResIDByName(context, "iv_exit_image"));
        ImageView iv_close = (ImageView) findViewById(RHelper.getIdResIDByName(context, "iv_exit_close"));
        TextView tv_exit = (TextView) findViewById(RHelper.getIdResIDByName(context, "tv_exit_confirm"));

        // 退出框 W_exit×H_exit 居中，其中的图片、关闭和退出按钮按退出框的尺寸摆放
        int root_lw = (int) (dm.widthPixels * Common.W_exit / Common.W);
        int root_th = (int) (dm.heightPixels * Common.H_exit / Common.H);
        // The box is sized against itself with zero offsets. Its children are placed inside the
        // box's pixel size root_lw by root_th, using W_exit by H_exit as the reference; for
        // example, the close icon is placed 566 design units from the box's left edge.
        reset(dm, rl_exit, Common.W_exit, Common.H_exit, root_lw, root_th, 0, 0, Common.W_exit, Common.H_exit);
        reset(dm, iv_image, 570, 300, root_lw, root_th, 20, 20, Common.W_exit, Common.H_exit);
        reset(dm, iv_close, 40, 40, root_lw, root_th, 566, 4, Common.W_exit, Common.H_exit);
        reset(dm, tv_exit, 240, 70, 350, Common.H_exit, root_th);
        resetTextSize(dm, tv_exit, 28);

        imageLoader.DisplayImage(image_url, iv_image);
        iv_image.setOnClickListener(new BrowserLinkClickListener(this));
        iv_close.setOnClickListener(new CloseClickListener(this));
        tv_exit.setOnClickListener(new ExitConfirmClickListener(this));
    }


    /**
     * Static, so it outlives the activity instance, and each exit call overwrites it.
     */
    static IExitEventsListener callback;

    /**
     * 退出入口
     */
    public static void exit(Context context, IExitEventsListener callback) {
        // Stored before the activity starts, since the confirm handler reads it from the new
        // instance.
        ExitActivity.callback = callback;
        Intent intent = new Intent(context, ExitActivity.class);
        context.startActivity(intent);
    }
}
