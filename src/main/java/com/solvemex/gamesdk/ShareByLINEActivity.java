/*
 * Hands text or an image to the LINE app and then finishes. shareText and shareImage first check
 * that the package jp.naver.line.android is installed and show a toast if it is not. Otherwise
 * they launch this activity with a two-item list of type and message. onCreate reads that list: an
 * image path is sent as a file stream with ACTION_SEND aimed at the LINE package, while text is
 * URL-encoded, appended to the line_share_url config value and opened with ACTION_VIEW.
 */
package com.solvemex.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;

import com.solvemex.gamesdk.manager.UserManager;
import com.solvemex.gamesdk.util.Toasts;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享给LINE
 */
public class ShareByLINEActivity extends Activity {

    public final static String PARAMS = "params";
    public final static String URL = "line_share_url";

    ArrayList<String> list;
    String head_url;
    String url;

    /**
     * 文本接在运行时配置的 line_share_url 后交给 LINE；图片以发送 Intent 交给 LINE 的包
     */
    void shareToLine() {
        list = getIntent().getStringArrayListExtra(PARAMS);
        Intent intent;
        // Any type other than "image" is treated as text.
        if ("image".equals(list.get(0))) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage("jp.naver.line.android");
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(list.get(1))));
        } else {
            head_url = new UserManager(this, null).getConfByKey(URL);
            // Uri.encode escapes the text before it is appended: for example, "a b" becomes
            // head_url followed by "a%20b".
            url = head_url + Uri.encode(list.get(1));
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        startActivity(intent);
        // Finishing right after startActivity leaves no screen of this activity behind.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareToLine();
    }

    /**
     * 检查是否安装LINE
     * @param context
     * @return  true表示有安装
     */
    public static boolean checkLineInstalled(Context context){
        // Walks every installed application looking for the LINE package name; returns false if
        // none matches.
        List<ApplicationInfo> apps=context.getPackageManager().getInstalledApplications(0);
        boolean lineInstallFlag=false;
        for(ApplicationInfo ai:apps){
            if(ai.packageName.equals("jp.naver.line.android")){
                lineInstallFlag=true;
                break;
            }
        }
        return lineInstallFlag;
    }

    /**
     * 分享文本信息
     * @param activity
     * @param text
     */
    public static void shareText(Activity activity ,String text){
        share(activity ,"text" , text);
    }

    /**
     * 分享图片
     * @param activity
     * @param localPath
     */
    public static void shareImage(Activity activity ,String localPath){
        share(activity ,"image" , localPath);
    }

    private static void share(Activity activity,String type,String msg){
        if (!ShareByLINEActivity.checkLineInstalled(activity)){
            Toasts.makeText(activity,"請安裝Line");
            System.out.println("請安裝Line");
        }else {
            ArrayList<String> list = new ArrayList<>();
            list.add(type);
            list.add(msg);
            Intent intent = new Intent(activity,ShareByLINEActivity.class);
            intent.putExtra(PARAMS,list);
            activity.startActivity(intent);
        }
    }
}
